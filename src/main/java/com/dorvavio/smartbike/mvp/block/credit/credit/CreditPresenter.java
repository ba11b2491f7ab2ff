/*
 * Credit screen presenter contract that joins HasPresenter and RefreshPresenter, adding nothing
 * else.
 */
package com.dorvavio.smartbike.mvp.block.credit.credit;

import com.dorvavio.smartbike.base.base.HasPresenter;
import com.dorvavio.smartbike.base.baserefreshload.RefreshPresenter;

public interface CreditPresenter extends HasPresenter, RefreshPresenter {
}
