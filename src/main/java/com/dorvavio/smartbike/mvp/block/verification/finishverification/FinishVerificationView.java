/*
 * Marker for the finish-verification view, adding nothing to TitleView.
 */
package com.dorvavio.smartbike.mvp.block.verification.finishverification;

import com.dorvavio.smartbike.base.base.TitleView;

public interface FinishVerificationView extends TitleView {
}
