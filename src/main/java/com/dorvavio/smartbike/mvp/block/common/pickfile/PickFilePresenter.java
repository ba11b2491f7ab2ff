/*
 * Backs the pick-file fragment's list with BaseRefreshLoadView and changes only the layout, so
 * picked files scroll in one horizontal row.
 */
package com.dorvavio.smartbike.mvp.block.common.pickfile;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadView;

public class PickFilePresenter extends BaseRefreshLoadView<PickFileView> implements PickFileContract {


    public PickFilePresenter(Context context, PickFileView target, View rootView) {
        super(context, target, rootView);
    }

    @Override
    public void loadData() {
        // Loading is left entirely to the base class.
        super.loadData();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // HORIZONTAL with reverseLayout false places the first item, the header, at the left edge.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

}
