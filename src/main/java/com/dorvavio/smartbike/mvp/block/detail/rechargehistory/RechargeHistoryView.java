/*
 * Adds no members; it only binds recharge history to RefreshPresenter.
 */
package com.dorvavio.smartbike.mvp.block.detail.rechargehistory;

import com.dorvavio.smartbike.base.baserefreshload.RefreshPresenter;

public interface RechargeHistoryView extends RefreshPresenter {
}
