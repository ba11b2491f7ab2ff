/*
 * Shows the user's credit score and its history. afterCreate draws the cached user. A
 * pull-to-refresh re-fetches the user and tells the history fragment to reload, while load-more
 * goes to the fragment alone. The two event codes are the contract with the fragment, which posts
 * them back so this screen can stop the matching indicator.
 */
package com.dorvavio.smartbike.mvp.block.credit.credit;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.credit.history.CreditHistoryFragment;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.util.tools.RequestCodes;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的信用: the score and its history. The pull gestures of this screen reach the history
 * fragment as events; the fragment answers with the same codes when it has loaded.
 */
public class CreditActivity extends BaseActivity<CreditView> implements CreditPresenter {

    /**
     * CreditHistoryFragment compares against these same constants, so both sides rely on these
     * exact values. Each value comes from its own RequestCodes.next() call.
     */
    public static final int EVENT_REFRESH = RequestCodes.next();
    public static final int EVENT_LOADMORE = RequestCodes.next();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    protected void initPresenter() {
        presenter = new CreditBlock(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // Draws the cached user without a request; if nobody is logged in this passes null.
        presenter.showCredit(UserinfoBean.getInstance());
    }

    @Override
    public void refreshData() {
        HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback() {
            @Override
            protected void handleResponse(Response<UserinfoBean> response) {
                // super.handleResponse runs first, keeping the base callback's handling of the new
                // user, and the score is then redrawn from the same body.
                super.handleResponse(response);
                presenter.showCredit(response.body());
            }
        });
        // Posted as soon as the user request is sent, so both loads run at once. The refresh
        // indicator stops when the fragment's reply arrives, not when the user request returns.
        EventBus.getDefault().post(new FourComponentsEvent(new String[]{CreditHistoryFragment.class.getName()}, EVENT_REFRESH, null));
    }

    @Override
    public void loadData() {
        EventBus.getDefault().post(new FourComponentsEvent(new String[]{CreditHistoryFragment.class.getName()}, EVENT_LOADMORE, null));
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        // An event whose code matches neither constant is ignored.
        if (event.getCode() == EVENT_REFRESH) {
            presenter.finishRefresh();
        } else if (event.getCode() == EVENT_LOADMORE) {
            presenter.finishLoadMore();
        }
    }
}
