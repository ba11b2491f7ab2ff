/*
 * Extends TitleView with showBikingData, which fills the ride summary from a BikingDataBean.
 */
package com.dorvavio.smartbike.mvp.block.finishbiking;

import com.dorvavio.smartbike.base.base.TitleView;
import com.dorvavio.smartbike.bean.normal.BikingDataBean;

public interface FinishBikingPresenter extends TitleView {

    void showBikingData(BikingDataBean bean);
}
