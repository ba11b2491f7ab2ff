/*
 * Supplies the amount picker's title and lays its list out as a grid. Loading, refreshing and list
 * handling come from BaseRefreshLoadView.
 */
package com.dorvavio.smartbike.mvp.block.recharge.rechargemoney;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadView;

/**
 * 描述：选择充值金额
 */

public class RechargeMoneyBlock extends BaseRefreshLoadView<RechargeMoneyView> implements RechargeMoneyPresenter {

    /**
     * rootView is the fragment's inflated view, passed in from createPresenter.
     */
    public RechargeMoneyBlock(Context context, RechargeMoneyView rechargeMoneyView, View rootView) {
        super(context, rechargeMoneyView, rootView);
    }

    /**
     * Returns the list's layout manager: a grid with two amounts per row.
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context, 2);
    }

    @Override
    public String getTitle() {
        return "充值余额";
    }
}
