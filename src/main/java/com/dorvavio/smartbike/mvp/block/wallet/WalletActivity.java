/*
 * Wallet screen that paints the cached user and trade info on create. The user info is kept fresh:
 * every onResume asks the server, and the UserinfoChangedEvent that follows repaints it. The trade
 * info is drawn only once, in afterCreate. A refund goes through HttpApi.refund; once the server
 * answers, a toast is shown and the user info is requested again, so the new state reaches the
 * screen through the same event.
 */
package com.dorvavio.smartbike.mvp.block.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.UserinfoChangedEvent;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包: shows the saved user and trade info, refreshes the user info on every resume and
 * requests the deposit refund.
 */
public class WalletActivity extends BaseActivity<WalletView> implements WalletCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initPresenter() {
        presenter = new WalletPresenterImpl(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        presenter.showUserInfo(UserinfoBean.getInstance());
        presenter.showTradeInfo(TradeinfoBean.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The answer is saved and announced by a UserinfoChangedEvent, see onUserInfoChanged.
        HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback());
    }

    /**
     * Runs on the main thread because it touches views. It reads the singleton, not the event, so
     * the event only acts as a signal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserinfoChangedEvent event) {
        presenter.showUserInfo(UserinfoBean.getInstance());
    }

    @Override
    public void refundDeposit() {
        HttpApi.getInstance().refund(new JsonCallback<CommonBean>(CommonBean.class) {
            @Override
            protected void handleResponse(Response<CommonBean> response) {
                // The toast comes before the refresh request, so it shows even if that follow-up
                // request fails.
                ToastUtils.show(context, "押金已退还");
                HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback());
            }
        });
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
