/*
 * Declares the riding view's single job: rendering a BikingDataBean.
 */
package com.dorvavio.smartbike.mvp.block.main.biking;

import com.dorvavio.smartbike.base.base.TitleView;
import com.dorvavio.smartbike.bean.normal.BikingDataBean;

public interface BikingView extends TitleView {
    void showBikingData(BikingDataBean data);
}
