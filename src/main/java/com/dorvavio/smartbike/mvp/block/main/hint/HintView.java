/*
 * Hint view contract: show a message for an account state and simulate a tap on it.
 */
package com.dorvavio.smartbike.mvp.block.main.hint;

import com.dorvavio.smartbike.base.base.TitleView;

public interface HintView extends TitleView {
    void showHintForStatus(int state);

    void triggerClick();
}
