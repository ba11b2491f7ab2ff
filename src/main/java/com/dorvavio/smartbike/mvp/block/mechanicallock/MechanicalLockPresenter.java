/*
 * Declares the callback raised when the mechanical-lock screen's flashlight icon is tapped.
 */
package com.dorvavio.smartbike.mvp.block.mechanicallock;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface MechanicalLockPresenter extends HasPresenter {

    /**
     * 开关手电筒
     */
    void onLightClick();

}
