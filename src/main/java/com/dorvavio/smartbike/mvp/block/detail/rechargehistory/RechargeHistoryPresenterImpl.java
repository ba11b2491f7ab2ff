/*
 * Shows recharge history as a vertical list on top of BaseRefreshLoadView, which owns the refresh
 * layout, recycler view and inflater used here. This class supplies a linear layout manager and an
 * empty-state view with a wallet image. Its loadData turns on auto load-more and then starts a
 * refresh at once.
 */
package com.dorvavio.smartbike.mvp.block.detail.rechargehistory;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadView;

public class RechargeHistoryPresenterImpl extends BaseRefreshLoadView<RechargeHistoryView> implements RechargeHistoryPresenter {


    public RechargeHistoryPresenterImpl(Context context, RechargeHistoryView presenter, View rootView) {
        super(context, presenter, rootView);
    }

    @Override
    protected View createEmptyView() {
        // Inflating against recyclerView with attachToRoot false lets layout params resolve
        // without adding the view to the list.
        View view = inflater.inflate(R.layout.layout_empty, recyclerView, false);
        ((ImageView) view.findViewById(R.id.iv_empty)).setImageResource(R.mipmap.ic_no_wallet);
        return view;
    }

    @Override
    public void loadData() {
        super.loadData();
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.autoRefresh();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public String getTitle() {
        return "充值明细";
    }


}
