/*
 * Names the amount picker's controller type; all its behaviour comes from RefreshLoadView.
 */
package com.dorvavio.smartbike.mvp.block.recharge.rechargemoney;

import com.dorvavio.smartbike.base.baserefreshload.RefreshLoadView;

public interface RechargeMoneyPresenter extends RefreshLoadView {

}
