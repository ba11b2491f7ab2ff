/*
 * Fragment base for paged lists: the block made in createPresenter becomes view, gets the adapter
 * in initData, and calls refreshData or loadData when the user pulls. The page number is held in
 * page, so a refresh resets it to 1 and each load-more advances it before the subclass is asked.
 * The subclass fetches that page and hands the result to a RefreshMode, which updates items and
 * ends the indicator; notifyDataChanged then redraws the list.
 */
package com.dorvavio.smartbike.base.baserefreshload;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.base.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding a refreshable list. Here presenter is the block (it hides BaseFragment's brand
 * field, which getPresenter() still returns). onDataLoaded(refresh, page) is asked for page 1 by
 * refreshData() and for the next page by loadData(); a RefreshMode puts the loaded page into items.
 */
public abstract class BaseRefreshLoadFragment<T extends RefreshLoadView> extends BaseFragment<T>
        implements RefreshPresenter {

    protected T presenter;
    protected List items = new ArrayList();
    private RecyclerView.Adapter adapter;
    /**
     * Last page asked for; starts at 1.
     */
    private int page = 1;

    @Override
    protected void initViews(View contentView) {
        createPresenter(contentView);
        // The block is stored in BaseFragment's view field as well.
        view = presenter;
    }

    protected abstract void createPresenter(View contentView);

    @Override
    protected void setListeners() {
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    /**
     * Runs after the block has bound its list (view.loadData()) and after readArguments.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        addHeader();
        adapter = createAdapter();
        // The adapter is created after addHeader, then handed to the block.
        presenter.setAdapter(adapter);
    }

    protected void addHeader() {
    }

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void onDataLoaded(boolean refresh, int page);

    @Override
    public void refreshData() {
        page = 1;
        onDataLoaded(true, page);
    }

    @Override
    public void loadData() {
        // Pre-increment: after a refresh page is 1, so the first load-more asks for page 2 and the
        // next for page 3.
        onDataLoaded(false, ++page);
    }

    protected void notifyDataChanged() {
        // adapter is set only in initData, so this needs initData to have run.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills items with a loaded page (a refresh replaces them) and ends the refresh or load-more.
     */
    public class RefreshMode implements RefreshCallback.LoadListener {
        private boolean refresh;

        public RefreshMode(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onLoadStart() {
        }

        @Override
        public void onLoadSuccess(List data) {
            if (refresh) {
                items.clear();
            }
            // Neither step notifies the adapter; call notifyDataChanged afterwards.
            items.addAll(data);
        }

        @Override
        public void onLoadFinish() {
            // Ends the indicator that matches the mode, e.g. RefreshMode(false) ends the
            // load-more.
            if (refresh) {
                presenter.finishRefresh();
            } else {
                presenter.finishLoadMore();
            }
        }
    }
}
