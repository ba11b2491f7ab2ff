/*
 * Keeps the latest captcha reply in validateBean: refreshImageCode replaces it and shows its
 * picture. verifyPhoneCode sends its captcha id together with the phone and the answer. A handled
 * SMS reply becomes an IdentCodeBean posted to LoginActivity as an event, so this step never
 * switches screens itself.
 */
package com.dorvavio.smartbike.mvp.block.login.image;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.bean.httpbean.ValidateBean;
import com.dorvavio.smartbike.bean.normal.IdentCodeBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.login.login.LoginActivity;
import com.dorvavio.smartbike.mvp.block.login.login.LoginFragment;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.util.tools.BundleUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * First login step: loads the captcha picture, then asks for the SMS code with phone and captcha.
 * On success LoginActivity switches to the SMS-code step, which gets an IdentCodeBean as "data".
 */
public class ImageCodeFragment extends BaseFragment<ImageCodeView> implements ImageCodePresenter {
    /**
     * Null until the first captcha reply arrives. Each refresh overwrites it and shows its
     * picture, so the id sent always belongs to the picture last shown.
     */
    private ValidateBean validateBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_imagecode;
    }

    @Override
    protected void initViews(View contentView) {
        view = new ImageCodeBlock(context, this, contentView);
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        refreshImageCode();
    }

    @Override
    public void refreshImageCode() {
        HttpApi.getInstance().validate(new JsonCallback<ValidateBean>(ValidateBean.class) {
            @Override
            protected void handleResponse(Response<ValidateBean> response) {
                validateBean = response.body();
                view.showImageCode(validateBean);
            }
        });
    }

    @Override
    public void verifyPhoneCode(final String phone, final String code) {
        // Until the first captcha has arrived there is no captcha id to send.
        if (validateBean == null) {
            // The tap is dropped: a picture is requested, and the user must press next again once
            // it appears.
            refreshImageCode();
            return;
        }
        // Read once before the request, so the id put into the IdentCodeBean matches the one sent,
        // even if a refresh replaces validateBean in the meantime.
        final String imgid = validateBean.getData().getImgid();
        HttpApi.getInstance().sendSms(phone, imgid, code, new JsonCallback<SmsBean>(SmsBean.class) {
            @Override
            public void onSuccess(Response<SmsBean> response) {
                // super.onSuccess runs first. The hint check below only adds a picture refresh on
                // top of it.
                super.onSuccess(response);
                // A refused captcha (hint status) is replaced by a new picture.
                if (response.body().isHint()) {
                    refreshImageCode();
                }
            }

            @Override
            protected void handleResponse(Response<SmsBean> response) {
                // Phone, captcha id and answer come from this request, and the order id from the
                // reply. IdentCodeFragment later reuses all four for resend and login.
                IdentCodeBean bean = new IdentCodeBean(phone, response.body().getData().getOrder_id(), imgid, code);
                // LoginActivity passes identCodeId and this bundle to showFragment, which opens
                // the SMS step with the bean as its arguments.
                EventBus.getDefault().post(new FourComponentsEvent(new String[]{LoginActivity.class.getName()},
                        LoginFragment.identCodeId, new BundleUtils.BundleBuilder().put("data", bean).build()));
            }
        });
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    /**
     * Reply of share/api_and/sendsms: its data holds the order id that login sends back.
     */
    private static class SmsBean extends CommonBean<IdentCodeBean> {
    }
}
