/*
 * Sets up a refresh-and-load list screen for bike history on top of BaseRefreshLoadView: a
 * vertical list, an empty-state picture, a fixed title and a system bar. Its loadData sets the
 * title, then turns on paging and starts the first load by itself.
 */
package com.dorvavio.smartbike.mvp.block.bikehistory;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadView;

public class BikeHistoryPresenter extends BaseRefreshLoadView<BikeHistoryView> implements BikeHistoryContract {

    public BikeHistoryPresenter(Context context, BikeHistoryView view, AppCompatActivity activity) {
        super(context, view, activity);
    }

    @Override
    public void loadData() {
        // The base loading runs first. The lines after it use refreshLayout, which comes from the
        // base class.
        super.loadData();
        setTitle(getTitle());

        // With auto load-more on, reaching the end of the list asks for the next page without a
        // manual pull.
        refreshLayout.setAutoLoadMore(true);
        // Starts a refresh at once, so the first page loads without the user pulling down.
        refreshLayout.autoRefresh();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    protected View createEmptyView() {
        // Inflated against recyclerView only to get its layout parameters; false leaves it
        // unattached, so it is just returned.
        View view = inflater.inflate(R.layout.layout_empty, recyclerView, false);
        ((ImageView) view.findViewById(R.id.iv_empty)).setImageResource(R.mipmap.ic_no_biking);
        return view;
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return "骑行历史";
    }

}
