/*
 * Splash screen that routes the user at start-up. afterCreate closes a launch that isn't the task
 * root, and shows a dialog and quits when there is no network. Otherwise it restores stored
 * settings, trade data and user data from BeanStore. With both trade and user data present, it
 * shows the stored advertisement image, refreshes user info and then trade info in turn, and opens
 * MainActivity. Without them it goes straight to LoginActivity.
 */
package com.dorvavio.smartbike.mvp.block.init;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.instance.AppOnceSettingBean;
import com.dorvavio.smartbike.bean.instance.AppSettingBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.login.login.LoginActivity;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.data.BeanStore;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.util.tools.ImageLoader;
import com.dorvavio.smartbike.util.tools.NetworkUtils;
import com.dorvavio.smartbike.widget.dialog.ConfirmDialog;

public class InitActivity extends BaseActivity {


    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_init;
    }


    @Override
    protected void initListeners() {

    }


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // When other activities sit below this one in the task, this one closes at once instead of
        // routing again.
        if (!isTaskRoot()) {
            finish();
        } else if (!NetworkUtils.isConnected(context)) {
            new ConfirmDialog(context).configure(0, "登录提示", "网络连接失败\n请在良好的网络环境下使用", ConfirmDialog.defaultPositiveLabel, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onFinish(ConfirmDialog dialog) {
                    dialog.dismiss();
                    // When offline, the app start ends here after the dialog is dismissed, with
                    // nothing loaded from storage yet.
                    finish();
                }
            }).show();
        } else {
            AppSettingBean.setInstance((AppSettingBean) BeanStore.getInstance().load(AppSettingBean.class));
            AppOnceSettingBean.setInstance(new AppOnceSettingBean());
            // A null load means no settings were stored, so defaults are created;
            // AppOnceSettingBean is replaced with a new one on every pass through here.
            if (AppSettingBean.getInstance() == null) {
                AppSettingBean.setInstance(new AppSettingBean());
            }
            findViewById(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap on the splash image is only recorded in the per-launch settings;
                    // nothing here navigates on it.
                    AppOnceSettingBean.getInstance().isClickSplash = true;
                }
            });
            TradeinfoBean.setInstance((TradeinfoBean) BeanStore.getInstance().load(TradeinfoBean.class));
            UserinfoBean.setInstance((UserinfoBean) BeanStore.getInstance().load(UserinfoBean.class));
            // Both stored beans must be present to skip login; if either is null the user is sent
            // to LoginActivity.
            if (TradeinfoBean.getInstance() != null && UserinfoBean.getInstance() != null) {
                ImageView advertisementView = findViewById(R.id.iv_pic);
                ImageLoader.load(context, TradeinfoBean.getInstance().getData().getPush_url(), advertisementView);
                HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback() {
                    @Override
                    protected void handleResponse(Response<UserinfoBean> response) {
                        super.handleResponse(response);
                        // Trade info is requested only from inside the user-info handler, so the
                        // two calls run one after the other, and MainActivity is opened only from
                        // the trade-info handler.
                        HttpApi.getInstance().getTradeInfo(new HttpApi.TradeinfoCallback() {
                            @Override
                            protected void handleResponse(Response<TradeinfoBean> response) {
                                super.handleResponse(response);
                                startActivity(new Intent(context, MainActivity.class));
                                // This screen stays open for 500 ms after MainActivity is started,
                                // then closes itself.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            }
                        });
                    }
                });
            } else {
                startActivity(new Intent(context, LoginActivity.class));
                // On this path, unlike the main path, finish follows startActivity directly with
                // no delay.
                finish();
            }
        }
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

}
