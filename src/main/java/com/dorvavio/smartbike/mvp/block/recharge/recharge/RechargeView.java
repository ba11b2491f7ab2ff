/*
 * Adds to the payment view the call that starts paying with a chosen method.
 */
package com.dorvavio.smartbike.mvp.block.recharge.recharge;

import com.dorvavio.smartbike.base.basepay.PayView;

public interface RechargeView extends PayView {

    /**
     * 按选中的支付方式充值
     *
     * @param payType 支付方式
     */
    void onPay(String payType);

}
