/*
 * Shows the settings list inside the profile screen and relays edits back to it. initData starts a
 * refresh at creation. On each refresh, onDataLoaded replaces the items with the settings list and
 * tells the block created in createPresenter to finish refreshing. readArguments keeps the event
 * passed under "data". When a four-components event arrives, the fragment builds a UserinfoBean
 * and reposts that kept event on the default EventBus.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfosetting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import com.dorvavio.smartbike.util.tools.RequestCodes;
import com.dorvavio.smartbike.widget.adapter.SettingAdapter;

import org.greenrobot.eventbus.EventBus;

public class UserinfoSettingFragment extends BaseRefreshLoadFragment<UserinfoSettingPresenter> implements UserinfoSettingView {

    /**
     * Drawn from RequestCodes.next, so it is compared only against codes arriving in events,
     * never as a fixed literal.
     */
    public static final int NICKNAME_REQUEST = RequestCodes.next();

    private FourComponentsEvent componentsEvent;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new SettingAdapter(context, items);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // componentsEvent stays null if the arguments lack "data", and onFourCompoentsEvent would
        // then throw. The fragment must therefore be built with that argument, as
        // UserinfoBlock.showSettingFragment does.
        componentsEvent = bundle.getParcelable("data");
    }

    @Override
    protected void onDataLoaded(boolean refresh, int page) {
        // A load-more keeps the old items and does not call finishRefresh.
        if (refresh) {
            items.clear();
            items.addAll(getPresenter().getSettings());
            presenter.finishRefresh();
        }
    }

    @Override
    protected void createPresenter(View view) {
        presenter = new UserinfoSettingBlock(context, this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        //将修改结果回传给个人信息页面
        UserinfoBean bean = new UserinfoBean();
        UserinfoBean.DataBean data = new UserinfoBean.DataBean();
        bean.setData(data);
        componentsEvent.setData(new BundleUtils.BundleBuilder().put("data", bean).build());
        // Only NICKNAME_REQUEST fills in the nickname, taken from the "result" string. Any other
        // code still posts, with the nickname left unset.
        if (event.getCode() == NICKNAME_REQUEST) data.setNickname(event.getData().getString("result"));
        // The same stored event object is posted every time, with its data replaced on each call.
        EventBus.getDefault().post(componentsEvent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Loads the settings list once at creation, with no user gesture needed.
        refreshData();
    }

}
