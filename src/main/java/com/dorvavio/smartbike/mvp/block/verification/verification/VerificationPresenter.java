/*
 * Marker for the verification flow's presenter role, adding nothing to HasPresenter.
 */
package com.dorvavio.smartbike.mvp.block.verification.verification;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface VerificationPresenter extends HasPresenter {

}
