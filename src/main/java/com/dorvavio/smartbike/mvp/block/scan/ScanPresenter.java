/*
 * Callbacks ScanBlock sends: decoded scan text, manual-input taps and torch taps.
 */
package com.dorvavio.smartbike.mvp.block.scan;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface ScanPresenter extends HasPresenter {

    void onScanResult(String result);

    void onInputClick();

    void onLightClick();

}
