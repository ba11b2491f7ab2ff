/*
 * Backs the about list: it supplies a LinearLayoutManager and leaves all loading to
 * BaseRefreshLoadView.
 */
package com.dorvavio.smartbike.mvp.block.about.aboutsetting;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadView;

public class SettingPresenterImpl extends BaseRefreshLoadView<SettingView> implements SettingPresenter {

    public SettingPresenterImpl(Context context, SettingView presenter, View rootView) {
        super(context, presenter, rootView);
    }

    @Override
    public void loadData() {
        super.loadData();
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // LinearLayoutManager defaults to vertical orientation, so the entries stack top to bottom
        // in a single column.
        return new LinearLayoutManager(context);
    }
}
