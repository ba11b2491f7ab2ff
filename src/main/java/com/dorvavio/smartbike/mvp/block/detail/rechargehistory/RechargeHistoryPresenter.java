/*
 * Adds no members; recharge history uses the RefreshLoadView contract as is.
 */
package com.dorvavio.smartbike.mvp.block.detail.rechargehistory;

import com.dorvavio.smartbike.base.baserefreshload.RefreshLoadView;

public interface RechargeHistoryPresenter extends RefreshLoadView {

}
