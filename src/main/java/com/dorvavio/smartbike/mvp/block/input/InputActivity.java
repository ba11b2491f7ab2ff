/*
 * Holds the torch flag for the manual-entry screen and returns the typed number to the caller.
 * Every torch change goes through toggleLight, so the presenter always gets the new state.
 */
package com.dorvavio.smartbike.mvp.block.input;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

/**
 * Manual bike-number entry, opened from the scanner. The number goes back as the result extra
 * "data".
 */
public class InputActivity extends BaseActivity<InputView> implements InputPresenter {
    /**
     * Starts false, so the first toggle turns the torch on.
     */
    private boolean lightOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected void initPresenter() {
        presenter = new InputFragment(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void toggleLight() {
        lightOn = !lightOn;
        presenter.updateLightState(lightOn);
    }

    @Override
    public void unlockByNumber(String number) {
        // The caller reads the number from the result's "data" extra. Finishing at once returns
        // control to it.
        setResult(RESULT_OK, new Intent().putExtra("data", number));
        finish();
    }

    @Override
    protected void onPause() {
        // The torch goes off when the screen is left, so the scanner can have the camera back.
        if (lightOn) {
            // Toggling, rather than just clearing the flag, also tells the presenter to switch the
            // torch off.
            toggleLight();
        }
        super.onPause();
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
