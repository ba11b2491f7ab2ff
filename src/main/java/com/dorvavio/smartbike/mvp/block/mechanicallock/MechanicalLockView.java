/*
 * Lists the updates the mechanical-lock screen accepts: ride details with the bike password, and
 * the flashlight state.
 */
package com.dorvavio.smartbike.mvp.block.mechanicallock;

import com.dorvavio.smartbike.base.base.TitleView;
import com.dorvavio.smartbike.bean.httpbean.RideBean;

public interface MechanicalLockView extends TitleView {

    /**
     * 显示骑行详情
     */
    void showRideInfo(RideBean bean);

    /**
     * 显示手电筒开关
     */
    void showFlashlight(boolean on);

}
