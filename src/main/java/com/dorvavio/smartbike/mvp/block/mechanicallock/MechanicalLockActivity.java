/*
 * Hands the ride data from the launching intent to MechanicalLockBlock and keeps the torch flag.
 * Every torch change goes through onLightClick, so the block is always told the new state.
 */
package com.dorvavio.smartbike.mvp.block.mechanicallock;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.httpbean.RideBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

/**
 * Shows the number and password of a mechanical lock; the RideBean comes in the extra "data".
 */
public class MechanicalLockActivity extends BaseActivity<MechanicalLockView> implements MechanicalLockPresenter {
    /**
     * Starts false, so the first click switches the torch on.
     */
    private boolean lightOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mechanicallock;
    }

    @Override
    protected void initPresenter() {
        presenter = new MechanicalLockBlock(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // The extra must be a RideBean. Any other type throws on the cast.
        presenter.showRideInfo((RideBean) getIntent().getSerializableExtra("data"));
    }

    @Override
    public void onLightClick() {
        lightOn = !lightOn;
        presenter.showFlashlight(lightOn);
    }

    @Override
    protected void onPause() {
        // The torch goes off when the screen is left.
        if (lightOn) {
            // Flipping through onLightClick, not just clearing the flag, makes the block switch
            // the torch off too.
            onLightClick();
        }
        super.onPause();
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
