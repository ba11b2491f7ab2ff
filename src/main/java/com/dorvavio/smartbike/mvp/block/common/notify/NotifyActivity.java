/*
 * Result page that builds its presenter and, once created, hands it the result object found under
 * the "data" extra. Targeted events are ignored.
 */
package com.dorvavio.smartbike.mvp.block.common.notify;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.behavior.NumberContenTitleBehavior;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

/**
 * Result page, opened through PageJumper with the result bean under "data".
 */
public class NotifyActivity extends BaseActivity<NotifyView> implements NotifyContract {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    protected void initPresenter() {
        presenter = new NotifyViewImpl(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // Precondition: the page must be started with extras holding a NumberContenTitleBehavior
        // under "data". getExtras() returns null when there are none, and any other type fails the
        // cast during creation.
        presenter.showResult((NumberContenTitleBehavior) getIntent().getExtras().get("data"));
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
    }
}
