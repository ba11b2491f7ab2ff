/*
 * Drives the profile screen. loadData runs the base media setup, then finds the views, sets the
 * title and binds three taps. The avatar asks the presenter to pick an image, the credit line
 * opens CreditActivity, and logout opens a confirm dialog. showUserinfo fills the nickname, credit
 * and avatar from the bean's data. It then places UserinfoSettingFragment in R.id.for_fragment,
 * passing an event that the fragment posts back with edits.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.basemedia.BaseMediaPresenter;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.credit.credit.CreditActivity;
import com.dorvavio.smartbike.mvp.block.userinfo.userinfosetting.UserinfoSettingFragment;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import com.dorvavio.smartbike.util.tools.ImageLoader;
import com.dorvavio.smartbike.widget.dialog.ConfirmDialog;

/**
 * 个人信息块
 */
public class UserinfoBlock extends BaseMediaPresenter<UserinfoPresenter> implements UserinfoView {

    //头像
    private ImageView headView;

    //昵称
    private TextView nameView;

    //信用值
    private TextView creditView;

    //退出登录
    private Button logoutButton;

    public UserinfoBlock(Context context,
                         UserinfoPresenter presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    public void loadData() {
        super.loadData();
        findViews();
        setTitle(getTitle());
        bindCreditClick();
        bindLogoutClick();
        bindHeadClick();
    }

    private void bindHeadClick() {
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.pickImage(true, 0);
            }
        });
    }

    private void bindLogoutClick() {
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dialog buttons dismiss the dialog, but only the positive one then calls
                // presenter.onLogout, so cancelling leaves the account as it was.
                new ConfirmDialog(context).configure(0, "退出提示",
                        "退出账户后所有数据将被清空，请确认是否继续", ConfirmDialog.defaultPositiveLabel, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onFinish(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.onLogout();
                    }
                }, ConfirmDialog.defaultNegativeLabel, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onFinish(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    private void bindCreditClick() {
        creditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts CreditActivity from this block's context with a plain Intent and no
                // extras.
                UserinfoBlock.this.context.startActivity(new Intent(UserinfoBlock.this.context, CreditActivity.class));
            }
        });
    }

    private void findViews() {
        headView = rootView.findViewById(R.id.iv_head);
        nameView = rootView.findViewById(R.id.tv_name);
        creditView = rootView.findViewById(R.id.tv_credit);
        logoutButton = rootView.findViewById(R.id.bt_logout);
    }

    private void showSettingFragment() {
        // replace swaps out whatever fragment is in for_fragment, so repeated showUserinfo calls
        // leave one freshly built settings fragment. The transaction is not added to the back
        // stack.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new UserinfoSettingFragment();
        // The "data" argument is the event the fragment keeps in readArguments and later posts. It
        // carries UserinfoActivity's class name and USERINFO_REQUEST, with its data left null
        // here.
        fragment.setArguments(new BundleUtils.BundleBuilder().put("data",
                new FourComponentsEvent(new String[]{UserinfoActivity.class.getName()},
                        UserinfoActivity.USERINFO_REQUEST, null)).build());
        transaction.replace(R.id.for_fragment, fragment);
        transaction.commit();
    }

    @Override
    public void showUserinfo(UserinfoBean userinfoBean) {
        // A null bean updates nothing and shows no fragment. A non-null bean must have non-null
        // data, since getData is dereferenced three times.
        if (userinfoBean != null) {
            nameView.setText(userinfoBean.getData().getNickname());
            // For example, a credit of 100 is shown as "我的信用:100".
            creditView.setText("我的信用:" + userinfoBean.getData().getCredit());
            ImageLoader.load(context, userinfoBean.getData().getUserico(), headView);
            showSettingFragment();
        }
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return "个人信息";
    }

}
