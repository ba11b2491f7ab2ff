/*
 * Builds the presenter with this activity as its view and hands it the ride data from the
 * launching intent.
 */
package com.dorvavio.smartbike.mvp.block.finishbiking;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.normal.BikingDataBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

/**
 * Ride summary shown when a ride has ended; the BikingDataBean comes in the extra "data".
 */
public class FinishBikingActivity extends BaseActivity<FinishBikingPresenter> implements FinishBikingView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finishbiking;
    }

    @Override
    protected void initPresenter() {
        presenter = new FinishBikingPresenterImpl(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // BikingFragment sends the data as a bundle entry under "data". Any other extra type
        // throws on the cast, and a missing extra reaches the presenter as null.
        presenter.showBikingData((BikingDataBean) getIntent().getSerializableExtra("data"));
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
