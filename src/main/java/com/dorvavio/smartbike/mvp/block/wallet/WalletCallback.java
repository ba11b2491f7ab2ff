/*
 * Callback the wallet screen uses to request a deposit refund once the user confirms.
 */
package com.dorvavio.smartbike.mvp.block.wallet;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface WalletCallback extends HasPresenter {

    /**
     * 请求退押金
     */
    void refundDeposit();

}
