/*
 * Actions the manual-input screen forwards: toggling the flashlight and unlocking by a typed
 * number.
 */
package com.dorvavio.smartbike.mvp.block.input;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface InputPresenter extends HasPresenter {
    void toggleLight();
    void unlockByNumber(String number);
}
