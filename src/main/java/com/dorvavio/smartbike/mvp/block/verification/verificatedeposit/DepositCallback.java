/*
 * Extends PayView with one callback that receives the pay type picked on the deposit screen.
 */
package com.dorvavio.smartbike.mvp.block.verification.verificatedeposit;

import com.dorvavio.smartbike.base.basepay.PayView;

public interface DepositCallback extends PayView {

    /**
     * 缴纳押金
     *
     * @param payType
     */
    void onPaySelected(String payType);

}
