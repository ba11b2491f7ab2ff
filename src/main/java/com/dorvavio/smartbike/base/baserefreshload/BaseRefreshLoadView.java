/*
 * Base list view that connects a pull-to-refresh TwinklingRefreshLayout to a RecyclerView.
 * loadData takes each widget from the root view itself or looks it up by an id resolved by name at
 * runtime. It then sends pull-down to onRefreshData and presenter.refreshData, and pull-up to
 * presenter.loadData. The refresh layout is optional and null-checked, but the RecyclerView is
 * not. So loadData must run before setAdapter, and an adapter must be set before finishRefresh or
 * finishLoadMore.
 */
package com.dorvavio.smartbike.base.baserefreshload;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

public abstract class BaseRefreshLoadView<T_Presenter extends RefreshPresenter>
        extends BaseView<T_Presenter> implements RefreshLoadView {

    protected TwinklingRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    public BaseRefreshLoadView(Context context, T_Presenter presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    public BaseRefreshLoadView(Context context, T_Presenter presenter, View rootView) {
        super(context, presenter, rootView);
    }

    @Override
    public void loadData() {
        if (rootView instanceof TwinklingRefreshLayout) {
            refreshLayout = (TwinklingRefreshLayout) rootView;
        } else {
            // The id is resolved by name with getIdentifier, so the layout only needs a view whose
            // id is twi.
            refreshLayout = rootView.findViewById(context.getResources().getIdentifier("twi", "id", context.getPackageName()));
        }
        if (rootView instanceof RecyclerView) {
            recyclerView = (RecyclerView) rootView;
        } else {
            // The list is required. If the layout has no "rv" id, loadData throws at
            // setLayoutManager.
            recyclerView = rootView.findViewById(context.getResources().getIdentifier("rv", "id", context.getPackageName()));
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    super.onRefresh(refreshLayout);
                    // The subclass hook runs before the presenter call, so any state it changes is
                    // in place when refreshData starts.
                    onRefreshData();
                    presenter.refreshData();
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    super.onLoadMore(refreshLayout);
                    presenter.loadData();
                }
        });
            refreshLayout.setHeaderView(new ProgressLayout(context));
            refreshLayout.setBottomView(new LoadingView(context));
        }
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Subclass hook, empty here, called on each pull-down before presenter.refreshData.
     */
    protected void onRefreshData() {

    }

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showNoMoreData() {
        ToastUtils.show(context, "没有更多数据啦");
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }
        // Redraws the list after the indicator stops. Throws if no adapter was set.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void ensureEmptyView() {
        // Only FamiliarRecyclerView supports an empty view; any other list is left as it is.
        if (!(this.recyclerView instanceof FamiliarRecyclerView)) {
            return;
        }
        FamiliarRecyclerView familiarRecyclerView = (FamiliarRecyclerView) this.recyclerView;
        // Installs an empty view only once. When createEmptyView returns null, a blank View is
        // used instead.
        if (familiarRecyclerView.getEmptyView() == null) {
            View emptyView = createEmptyView();
            familiarRecyclerView.setEmptyView(emptyView == null ? new View(context) : emptyView, true);
        }
    }

    /**
     * Override to supply the view shown for an empty list; returning null falls back to a blank
     * View.
     */
    protected View createEmptyView() {
        return null;
    }
}
