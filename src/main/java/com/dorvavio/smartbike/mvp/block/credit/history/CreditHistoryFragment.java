/*
 * Lists per-ride credit records for a host screen that owns the refresh gestures. readArguments
 * stores the two reply events the host passes in. onFourCompoentsEvent maps the host's codes to
 * refreshData or loadData. onDataLoaded fetches one ride page and, when that load ends, posts the
 * stored reply for its mode so the host can stop its indicator. initData also starts one load by
 * itself.
 */
package com.dorvavio.smartbike.mvp.block.credit.history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;
import com.dorvavio.smartbike.bean.httpbean.RidelistBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.credit.credit.CreditActivity;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.widget.adapter.CreditRecordDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 信用明细: the credit of each ride. It has no refresh layout of its own: the opener's pulls
 * arrive as events, and the events it was given ("refresh", "loadmore") go back when a load ends.
 */
public class CreditHistoryFragment extends BaseRefreshLoadFragment<CreditHistoryView> implements CreditHistoryPresenter {

    /**
     * Each is posted back unchanged, so its targets and code are whatever the builder of the
     * arguments chose.
     */
    private FourComponentsEvent refreshEvent;
    private FourComponentsEvent loadMoreEvent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // Read after super so the base class handles the arguments first; a missing key leaves the
        // field null.
        refreshEvent = arguments.getParcelable("refresh");
        loadMoreEvent = arguments.getParcelable("loadmore");
    }

    @Override
    protected void createPresenter(View contentView) {
        presenter = new CreditHistoryBlock(context, this, contentView);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(context, items);
        adapter.addItemViewDelegate(new CreditRecordDelegate(context, items));
        return adapter;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Loads the first page right away, without waiting for a refresh event from the host.
        refreshData();
    }

    @Override
    protected void onDataLoaded(final boolean refresh, int page) {
        // The page number goes out as decimal text, e.g. 2 as "2". RefreshMode is built with the
        // same refresh flag, and the override below keeps its finish handling by calling super
        // first.
        HttpApi.getInstance().getRideList("" + page, new RefreshCallback<RidelistBean>(RidelistBean.class, presenter, new RefreshMode(refresh) {
            @Override
            public void onLoadFinish() {
                super.onLoadFinish();
                // The final refresh flag chooses which stored event goes back, so the host stops
                // the indicator for the gesture it forwarded.
                EventBus.getDefault().post(refresh ? refreshEvent : loadMoreEvent);
            }
        }));
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        // Only the code is compared here; events with any other code are ignored.
        if (event.getCode() == CreditActivity.EVENT_REFRESH) {
            refreshData();
        } else if (event.getCode() == CreditActivity.EVENT_LOADMORE) {
            loadData();
        }
    }
}
