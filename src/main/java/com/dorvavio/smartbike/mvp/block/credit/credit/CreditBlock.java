/*
 * Shows the user's credit score on an arc bar, a credit history list in a child fragment, and a
 * toolbar menu entry for the credit terms page. loadData binds the views before the toolbar and
 * refresh setup use them. Pulls to refresh and to load more are forwarded to the presenter.
 * finishRefresh and finishLoadMore stop those animations, and showCredit sets the score.
 */
package com.dorvavio.smartbike.mvp.block.credit.credit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.credit.history.CreditHistoryFragment;
import com.dorvavio.smartbike.mvp.navigation.PageJumper;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import com.dorvavio.smartbike.widget.customview.ColorArcProgressBar;

public class CreditBlock extends BaseView<CreditPresenter> implements CreditView {

   private ColorArcProgressBar creditBar;  // 信用柱
   private TwinklingRefreshLayout refreshLayout;  // 刷新控件

   public CreditBlock(Context context, CreditPresenter presenter, AppCompatActivity activity) {
      super(context, presenter, activity);
   }


   @Override
   protected boolean isSystemBarEnabled() {
      return true;
   }


   @Override
   public void loadData() {
      bindViews();
      setTitle(getTitle());
      showHistoryFragment();

      setupToolbar();
      setupRefresh();
   }


   /**
    * 设置刷新
    */
   private void setupRefresh() {

      // A pull-down calls presenter.refreshData and a pull-up calls presenter.loadData.
      // finishRefresh and finishLoadMore below end each one.
      refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
         @Override
         public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            presenter.refreshData();
         }

         @Override
         public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            presenter.loadData();
         }
      });
      refreshLayout.setHeaderView(new ProgressLayout(context));
      refreshLayout.setBottomView(new LoadingView(context));
      refreshLayout.setAutoLoadMore(true);
   }


   /**
    * 设置标题栏
    */
   private void setupToolbar() {

      toolbar.inflateMenu(R.menu.menu_credit);
      toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
         @Override
         public boolean onMenuItemClick(MenuItem item) {
            // Only the credit-terms item is handled. Its URL template has a %d slot and goes
            // through the presenter's formatUrl before PageJumper opens it. Other ids do nothing,
            // and false is returned either way.
            switch (item.getItemId()) {
               case R.id.menu_creditProtocol:
                  new PageJumper(context, presenter.getPresenter().formatUrl("http://www.bikeshare.example/share/app/credit?ownerid=%d")).jump();
                  break;
            }
            return false;
         }
      });
   }


   /**
    * 绑定视图
    */
   private void bindViews() {

      // 信用柱
      creditBar = rootView.findViewById(R.id.credit_bar);

      // 刷新控件
      refreshLayout = rootView.findViewById(R.id.twi);
   }


   @Override
   public String getTitle() {
      return "我的信用";
   }


   /**
    * 展示信用明细
    */
   private void showHistoryFragment() {

      FragmentTransaction transaction = fragmentManager.beginTransaction();
      Fragment fragment = new CreditHistoryFragment();
      // The fragment gets two events addressed to CreditActivity, keyed refresh and loadmore. They
      // carry EVENT_REFRESH and EVENT_LOADMORE, with null as the last argument.
      fragment.setArguments(new BundleUtils.BundleBuilder()
            .put("refresh", new FourComponentsEvent(new String[]{CreditActivity.class.getName()}, CreditActivity.EVENT_REFRESH, null))
            .put("loadmore", new FourComponentsEvent(new String[]{CreditActivity.class.getName()}, CreditActivity.EVENT_LOADMORE, null)).build());
      // replace, not add, so a repeated call swaps the fragment held in for_fragment instead of
      // stacking a second one. commit schedules the change rather than applying it at once.
      transaction.replace(R.id.for_fragment, fragment);
      transaction.commit();
   }


   @Override
   public void finishRefresh() {
      refreshLayout.finishRefreshing();
   }


   @Override
   public void finishLoadMore() {
      refreshLayout.finishLoadmore();
   }


   @Override
   public void showCredit(UserinfoBean userinfoBean) {
      // The bar's current value is set straight from the credit in the bean's data.
      creditBar.setCurrentValues(userinfoBean.getData().getCredit());
   }
}
