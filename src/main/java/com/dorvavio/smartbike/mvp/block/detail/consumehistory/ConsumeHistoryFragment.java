/*
 * Paged list of ride records for the consumption tab. The base fragment owns the items list and
 * the paging. This class supplies the layout, the presenter and an adapter over those items, plus
 * onDataLoaded, which fetches one page of the ride list.
 */
package com.dorvavio.smartbike.mvp.block.detail.consumehistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;
import com.dorvavio.smartbike.bean.httpbean.RidelistBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.widget.adapter.ConsumeRecordDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * 消费明细: the rides, page by page; the block starts the first load.
 */
public class ConsumeHistoryFragment extends BaseRefreshLoadFragment<ConsumeHistoryView> implements ConsumeHistoryPresenter {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_twirv;
    }

    @Override
    protected void createPresenter(View contentView) {
        presenter = new ConsumeHistoryBlock(context, this, contentView);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter and the delegate share the base's items list, so rows added or cleared by
        // the callback appear without copying.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(context, items);
        adapter.addItemViewDelegate(new ConsumeRecordDelegate(context, items));
        return adapter;
    }

    @Override
    protected void onDataLoaded(boolean refresh, int page) {
        // The page number is sent as text, e.g. 3 as "3". RefreshMode is given the refresh flag
        // that says whether this page replaces the list or is appended to it.
        HttpApi.getInstance().getRideList("" + page, new RefreshCallback<RidelistBean>(RidelistBean.class, presenter, new RefreshMode(refresh)));
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
