/*
 * Declares no members beyond those inherited from HasPresenter.
 */
package com.dorvavio.smartbike.base.basepay;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface PayView extends HasPresenter {
}
