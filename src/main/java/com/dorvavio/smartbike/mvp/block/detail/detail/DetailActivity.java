/*
 * Two-tab page. afterCreate builds the consumption and recharge fragments and their titles, then
 * hands both lists and the fragment manager to the presenter, which sets up the tabs.
 */
package com.dorvavio.smartbike.mvp.block.detail.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;
import com.dorvavio.smartbike.bean.normal.TitleBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.detail.consumehistory.ConsumeHistoryFragment;
import com.dorvavio.smartbike.mvp.block.detail.rechargehistory.RechargeHistoryFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 明细: consumption and recharge records, one tab each.
 */
public class DetailActivity extends BaseActivity<DetailPresenter> implements DetailView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initPresenter() {
        presenter = new DetailPresenterImpl(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // The two lists pair by index: fragment 0 goes with title 0, so a new tab needs an entry
        // at the same position in both. Arrays.asList returns fixed-size lists, so entries cannot
        // be added to or removed from them.
        List<Fragment> fragments = Arrays.<Fragment>asList(new ConsumeHistoryFragment(), new RechargeHistoryFragment());
        List<TitleBehavior> titles = Arrays.<TitleBehavior>asList(new TitleBean("消费明细"), new TitleBean("充值明细"));
        presenter.setupTabs(fragments, titles, getSupportFragmentManager());
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
