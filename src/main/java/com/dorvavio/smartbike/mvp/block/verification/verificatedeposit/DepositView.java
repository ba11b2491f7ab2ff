package com.dorvavio.smartbike.mvp.block.verification.verificatedeposit;

import com.dorvavio.smartbike.base.basepay.PayPresenter;

/**
 * Adds no methods of its own; everything comes from PayPresenter.
 */
public interface DepositView extends PayPresenter {

}
