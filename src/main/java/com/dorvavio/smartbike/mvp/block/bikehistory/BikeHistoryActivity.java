/*
 * Shows the ride history as a paged list. afterCreate wires an adapter over the items list into
 * the presenter. refreshData and loadData both go through loadPage, which requests one page and
 * then replaces or extends items. The page field records the last page that returned rows, so
 * load-more asks for the following page and a refresh resets it.
 */
package com.dorvavio.smartbike.mvp.block.bikehistory;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;
import com.dorvavio.smartbike.bean.httpbean.RidelistBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.widget.adapter.BikeHistoryDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 骑行历史: the rides, page by page; the block starts the first load.
 */
public class BikeHistoryActivity extends BaseActivity<BikeHistoryContract> implements BikeHistoryView {

    /**
     * The adapter and the delegate share this list by reference, so rows must be changed here and
     * not in a copy. It is a raw type because the load listener hands back an untyped list.
     */
    private List items = new LinkedList();
    // the last page loaded
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bikehistory;
    }

    @Override
    protected void initPresenter() {
        presenter = new BikeHistoryPresenter(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(context, items);
        adapter.addItemViewDelegate(new BikeHistoryDelegate(context, items));
        presenter.setAdapter(adapter);
    }

    @Override
    public void refreshData() {
        // A refresh always restarts at page 1, whatever page was reached before.
        loadPage(true, 1);
    }

    @Override
    public void loadData() {
        // Example: after pages 1 and 2 returned rows, page is 2, so load-more requests page 3.
        loadPage(false, page + 1);
    }

    private void loadPage(final boolean refresh, final int nextPage) {
        HttpApi.getInstance().getRideList("" + nextPage, new RefreshCallback<RidelistBean>(RidelistBean.class, presenter, new RefreshCallback.LoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(List data) {
                // The list is cleared only once the new page has arrived, so the old rows stay on
                // screen while the request runs.
                if (refresh) {
                    items.clear();
                    page = 0;
                }
                items.addAll(data);
                // An empty page leaves page unchanged. Example: page is 3 and page 4 comes back
                // empty, so page stays 3 and the next load-more requests 4 again.
                if (!data.isEmpty()) {
                    page = nextPage;
                }
            }

            @Override
            public void onLoadFinish() {
                // Stops the indicator that matches how this load was started: refresh or
                // load-more.
                if (refresh) {
                    presenter.finishRefresh();
                } else {
                    presenter.finishLoadMore();
                }
            }
        }));
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
