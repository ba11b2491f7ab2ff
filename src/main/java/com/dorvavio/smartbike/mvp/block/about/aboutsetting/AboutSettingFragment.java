/*
 * Lists about entries in a RecyclerView and acts on taps. It starts a refresh as soon as its data
 * is initialised and rebuilds the list from the presenter's about items on each refresh. When an
 * event arrives whose SettingBean carries a String, the event code decides whether to send an
 * email to that string or dial it.
 */
package com.dorvavio.smartbike.mvp.block.about.aboutsetting;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.bean.normal.SettingBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.util.tools.AppUtils;
import com.dorvavio.smartbike.util.tools.RequestCodes;
import com.dorvavio.smartbike.widget.adapter.SettingAdapter;

public class AboutSettingFragment extends BaseRefreshLoadFragment<SettingPresenter> implements SettingView {
    //用于判断当前点击Item的操作
    public static final int sendEmailCode = RequestCodes.next();
    public static final int dialPhoneCode = RequestCodes.next();

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new SettingAdapter(context, items);
    }

    @Override
    protected void onDataLoaded(boolean refresh, int page) {
        // Only a refresh rebuilds the list; a call for a later page (refresh false) changes
        // nothing, so this method never appends items.
        if (refresh) {
            items.clear();
            items.addAll(getPresenter().getAboutItems());
            notifyDataChanged();
        }
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        SettingBean settingBean = (SettingBean) event.getData().getSerializable("data");
        // A missing bean, non-String data, or a code matching neither constant does nothing. The
        // dial branch casts context to Activity, so this needs an Activity context.
        if (settingBean != null && settingBean.getData() instanceof String) {
            String data = (String) settingBean.getData();
            if (event.getCode() == sendEmailCode) {
                AppUtils.sendEmail(context, data);
            } else if (event.getCode() == dialPhoneCode) {
                AppUtils.dialPhone((Activity) context, data);
            }
        }
    }

    @Override
    protected void createPresenter(View rootView) {
        presenter = new SettingPresenterImpl(context, this, rootView);
    }

}
