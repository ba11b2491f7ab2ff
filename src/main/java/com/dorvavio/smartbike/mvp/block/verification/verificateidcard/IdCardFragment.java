/*
 * ID step of the verification flow: IdCardPresenterImpl collects the name and ID number and calls
 * verifyIdCard. Once the server answers, this fragment only asks for fresh user info. It never
 * switches steps itself; VerificationActivity does that when the UserinfoChangedEvent for the new
 * info arrives.
 */
package com.dorvavio.smartbike.mvp.block.verification.verificateidcard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.data.HttpApi;

/**
 * 实名认证 step: sends the name and ID number; the new user info moves the flow on.
 */
public class IdCardFragment extends BaseFragment<IdCardView> implements IdCardCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_idcard;
    }

    @Override
    protected void initViews(View contentView) {
        view = new IdCardPresenterImpl(context, this, contentView);
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void verifyIdCard(String name, String idCard) {
        HttpApi.getInstance().authorize(name, idCard, new JsonCallback<CommonBean>(CommonBean.class) {
            @Override
            protected void handleResponse(Response<CommonBean> response) {
                // A plain UserinfoCallback with no override; its saving and announcing of the new
                // info is what moves the flow on. The authorize response body is not read.
                HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback());
            }
        });
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
