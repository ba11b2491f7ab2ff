/*
 * Calls a scan presenter makes on ScanBlock: get the scanner, set the torch state.
 */
package com.dorvavio.smartbike.mvp.block.scan;

import com.mylhyl.zxing.scanner.ScannerView;
import com.dorvavio.smartbike.base.base.TitleView;

public interface ScanView extends TitleView {

    ScannerView getScanner();

    void setLightState(boolean open);

}
