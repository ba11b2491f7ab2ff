/*
 * Names the amount picker's view type; all its behaviour comes from RefreshPresenter.
 */
package com.dorvavio.smartbike.mvp.block.recharge.rechargemoney;

import com.dorvavio.smartbike.base.baserefreshload.RefreshPresenter;

public interface RechargeMoneyView extends RefreshPresenter {

}
