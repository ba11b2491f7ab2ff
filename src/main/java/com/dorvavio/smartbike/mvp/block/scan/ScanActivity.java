/*
 * Hosts the scanner that ScanBlock builds and ends in one of two ways: a decode reported through
 * onScanResult, or a number returned from InputActivity. Both paths finish with RESULT_OK. The
 * scanner follows the activity lifecycle: it resumes after super.onResume and pauses before
 * super.onPause. The torch state is kept here in lightOn.
 */
package com.dorvavio.smartbike.mvp.block.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.input.InputActivity;
import com.dorvavio.smartbike.util.tools.RequestCodes;

/**
 * QR scanner. The decoded text, or a number typed on InputActivity, goes back to the caller as
 * the result extra "data".
 */
public class ScanActivity extends BaseActivity<ScanView> implements ScanPresenter {
    /**
     * Taken from the shared counter when the class loads, so it differs from every other code
     * RequestCodes hands out in this process.
     */
    private static final int REQUEST_CODE_INPUT = RequestCodes.next();

    /**
     * Starts false, so the torch is taken to be off when the screen opens; each tap flips it and
     * pushes the new state to the presenter.
     */
    private boolean lightOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initPresenter() {
        presenter = new ScanBlock(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getScanner().onResume();
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause, the reverse of onResume, so the scanner stops while the
        // activity is still resumed.
        presenter.getScanner().onPause();
        super.onPause();
    }

    @Override
    public void onScanResult(String result) {
        setResult(RESULT_OK, new Intent().putExtra("data", result));
        finish();
    }

    @Override
    public void onInputClick() {
        startActivityForResult(new Intent(context, InputActivity.class), REQUEST_CODE_INPUT);
    }

    @Override
    public void onLightClick() {
        lightOn = !lightOn;
        presenter.setLightState(lightOn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The typed number is handed on as if it had been scanned.
        if (requestCode == REQUEST_CODE_INPUT && resultCode == RESULT_OK) {
            // InputActivity's result Intent is passed on as it is; a cancel there matches nothing
            // here and leaves the scanner open.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
