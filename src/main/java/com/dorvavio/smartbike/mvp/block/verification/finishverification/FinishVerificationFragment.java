/*
 * Last screen of the verification flow. It only inflates its layout and hands the content view to
 * FinishVerificationBlock; every lifecycle hook here is left empty.
 */
package com.dorvavio.smartbike.mvp.block.verification.finishverification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

/**
 * 完成 step: its button closes the flow.
 */
public class FinishVerificationFragment extends BaseFragment<FinishVerificationView> implements FinishVerificationPresenter {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finishverification;
    }

    @Override
    protected void initViews(View contentView) {
        // The block gets both this fragment and the inflated view, and it is stored as the
        // fragment's view.
        view = new FinishVerificationBlock(context, this, contentView);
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
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
