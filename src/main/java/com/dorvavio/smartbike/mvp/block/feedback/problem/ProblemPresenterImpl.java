/*
 * Supplies the problem list's layout on top of BaseRefreshLoadView: a two-column grid, so items
 * fill left to right, two per row.
 */
package com.dorvavio.smartbike.mvp.block.feedback.problem;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadView;


public class ProblemPresenterImpl extends BaseRefreshLoadView<ProblemView> implements ProblemPresenter {

    public ProblemPresenterImpl(Context context, ProblemView presenter, View rootView) {
        super(context, presenter, rootView);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context, 2);
    }
}
