/*
 * Callback through which the input screen is told the flashlight's new state.
 */
package com.dorvavio.smartbike.mvp.block.input;

import com.dorvavio.smartbike.base.base.TitleView;

public interface InputView extends TitleView {
    void updateLightState(boolean isLightOn);
}
