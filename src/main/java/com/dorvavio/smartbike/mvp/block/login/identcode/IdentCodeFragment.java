/*
 * Presenter for the SMS-code step: it builds IdentCodeBlock on the inflated view and keeps the
 * first step's IdentCodeBean. The bean's phone, captcha id, captcha answer and order id feed both
 * the resend request and the login request. Login chains two requests, and the main screen opens
 * only after the second one has been handled.
 */
package com.dorvavio.smartbike.mvp.block.login.identcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.bean.normal.IdentCodeBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.data.HttpApi;

/**
 * Second login step: the SMS code. It gets the IdentCodeBean of the first step as "data"; a login
 * stores the user, then the trade settings, then opens the map screen and closes the login screen.
 */
public class IdentCodeFragment extends BaseFragment<IdentCodeView> implements IdentCodePresenter {
    /**
     * Set from the arguments and read by every request. It is null until readArguments has run.
     */
    private IdentCodeBean identCodeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_identcode;
    }

    @Override
    protected void initViews(View contentView) {
        view = new IdentCodeBlock(context, this, contentView);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // The bundle must hold an IdentCodeBean under "data", as ImageCodeFragment puts it. Any
        // other type throws on the cast.
        identCodeBean = (IdentCodeBean) bundle.getSerializable("data");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Needs both view and identCodeBean already set. This call is what starts the first
        // countdown.
        view.showIdentCode(identCodeBean);
    }

    @Override
    public void loginWithCode(String phone, String code, String fromUid) {
        // The order id comes from the first step's SMS reply. The phone is the one in the field
        // now, not the stored one.
        HttpApi.getInstance().login(phone, identCodeBean.getOrder_id(), code, fromUid, new HttpApi.UserinfoCallback() {
            @Override
            protected void handleResponse(Response<UserinfoBean> response) {
                super.handleResponse(response);
                // The map screen and the brand read the trade settings, so they come first.
                HttpApi.getInstance().getTradeInfo(new HttpApi.TradeinfoCallback() {
                    @Override
                    protected void handleResponse(Response<TradeinfoBean> response) {
                        super.handleResponse(response);
                        startActivity(new Intent(context, MainActivity.class));
                        // Closing the hosting activity takes the login screen away, so it is not
                        // left behind the map screen.
                        getActivity().finish();
                    }
                });
            }
        });
    }

    @Override
    public void requestVerifyCode() {
        // A resend reuses the captcha id and answer from the first step instead of asking for a
        // new captcha.
        HttpApi.getInstance().sendSms(identCodeBean.getPhone(), identCodeBean.getImgid(), identCodeBean.getImgcode(),
                new JsonCallback<CommonBean>(CommonBean.class) {
                    @Override
                    protected void handleResponse(Response<CommonBean> response) {
                        view.startCountdown();
                    }
                });
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
