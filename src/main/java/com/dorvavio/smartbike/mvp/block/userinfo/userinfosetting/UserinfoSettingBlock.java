/*
 * Builds the refresh/load list for the settings fragment. It supplies only a vertical
 * LinearLayoutManager and leaves all refresh and paging behaviour to BaseRefreshLoadView.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfosetting;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadView;

public class UserinfoSettingBlock extends BaseRefreshLoadView<UserinfoSettingView> implements UserinfoSettingPresenter {

    public UserinfoSettingBlock(Context context, UserinfoSettingView presenter, View root) {
        super(context, presenter, root);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

}
