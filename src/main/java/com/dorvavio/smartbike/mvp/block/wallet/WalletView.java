/*
 * View contract for the wallet screen, adding to TitleView a user info update and a trade info
 * update.
 */
package com.dorvavio.smartbike.mvp.block.wallet;

import com.dorvavio.smartbike.base.base.TitleView;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;

public interface WalletView extends TitleView {

    /**
     * 显示用户信息
     * @param userInfo
     */
    void showUserInfo(UserinfoBean userInfo);

    /**
     * 显示交易信息
     * @param tradeInfo
     */
    void showTradeInfo(TradeinfoBean tradeInfo);

}
