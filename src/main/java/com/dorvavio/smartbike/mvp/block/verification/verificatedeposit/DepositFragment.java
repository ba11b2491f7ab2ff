/*
 * Deposit step of the verification flow. DepositPresenterImpl draws the page and calls
 * onPaySelected with the pay type the user checked. The payment goes through HttpApi.deposit, and
 * PayCallback gets the context, a title and the amount read back from the presenter.
 */
package com.dorvavio.smartbike.mvp.block.verification.verificatedeposit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.recharge.recharge.PayCallback;
import com.dorvavio.smartbike.mvp.data.HttpApi;

/**
 * 缴纳押金 step: pays the brand's deposit with the checked pay type; the new user info moves the
 * flow on.
 */
public class DepositFragment extends BaseFragment<DepositView> implements DepositCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deposit;
    }

    @Override
    protected void initViews(View contentView) {
        view = new DepositPresenterImpl(context, this, contentView);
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
    public void onPaySelected(String payType) {
        // The amount is read from getPresenter().getDeposit() at tap time, and the second argument
        // is always "1".
        HttpApi.getInstance().deposit(payType, "1", new PayCallback(context, "缴纳押金", getPresenter().getDeposit()));
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
