/*
 * Presenter contract for credit history: RefreshPresenter with nothing added.
 */
package com.dorvavio.smartbike.mvp.block.credit.history;

import com.dorvavio.smartbike.base.baserefreshload.RefreshPresenter;

public interface CreditHistoryPresenter extends RefreshPresenter {
}
