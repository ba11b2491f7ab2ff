/*
 * Marker for the finish-verification presenter, adding nothing to HasPresenter.
 */
package com.dorvavio.smartbike.mvp.block.verification.finishverification;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface FinishVerificationPresenter extends HasPresenter {
}
