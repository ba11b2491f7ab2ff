/*
 * Paged list of recharge records for the recharge tab. The base fragment keeps the items and the
 * paging. This class adds the layout, the presenter, the adapter and the request for one page of
 * the recharge list.
 */
package com.dorvavio.smartbike.mvp.block.detail.rechargehistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;
import com.dorvavio.smartbike.bean.httpbean.RechargelistBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.widget.adapter.RechargeRecordDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * 充值明细: the recharges, page by page; the block starts the first load.
 */
public class RechargeHistoryFragment extends BaseRefreshLoadFragment<RechargeHistoryPresenter> implements RechargeHistoryView {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_twirv;
    }

    @Override
    protected void createPresenter(View contentView) {
        presenter = new RechargeHistoryPresenterImpl(context, this, contentView);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Both the adapter and the RechargeRecordDelegate receive the base's items list itself, so
        // the delegate reads rows from the same list the adapter counts.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(context, items);
        adapter.addItemViewDelegate(new RechargeRecordDelegate(context, items));
        return adapter;
    }

    @Override
    protected void onDataLoaded(boolean refresh, int page) {
        // Same pattern as the consumption tab but against getRechargeList. The page is sent as
        // text, e.g. 1 as "1", and RefreshMode(refresh) tells the shared callback whether the rows
        // replace the list or follow it.
        HttpApi.getInstance().getRechargeList("" + page, new RefreshCallback<RechargelistBean>(RechargelistBean.class, presenter, new RefreshMode(refresh)));
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
