/*
 * Marks the recharge screen's controller as a payment presenter and adds nothing further.
 */
package com.dorvavio.smartbike.mvp.block.recharge.recharge;

import com.dorvavio.smartbike.base.basepay.PayPresenter;

public interface RechargePresenter extends PayPresenter {

}
