/*
 * Screen for the about page that supplies its layout and builds its presenter. The presenter does
 * all the drawing, so creation needs no further work, and targeted events are ignored.
 */
package com.dorvavio.smartbike.mvp.block.about.about;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

/**
 * 关于页: hosts AboutPresenterImpl, which shows the company, the version and the about rows.
 */
public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initPresenter() {
        presenter = new AboutPresenterImpl(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
    }
}
