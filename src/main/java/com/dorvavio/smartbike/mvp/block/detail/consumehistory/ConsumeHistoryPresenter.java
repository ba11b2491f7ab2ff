/*
 * Presenter contract for consumption history: RefreshPresenter with nothing added.
 */
package com.dorvavio.smartbike.mvp.block.detail.consumehistory;

import com.dorvavio.smartbike.base.baserefreshload.RefreshPresenter;

public interface ConsumeHistoryPresenter extends RefreshPresenter {
}
