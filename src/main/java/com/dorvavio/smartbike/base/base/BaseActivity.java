/*
 * Generic activity base that builds each page from subclass hooks in a fixed sequence and keeps it
 * registered on the default EventBus for its whole lifetime. The page block is stored in presenter
 * by initPresenter, while the brand is looked up fresh from AppBrand on every getPresenter call.
 * Broadcast events reach every registered page, and each page then filters them by its own class
 * name. Registration happens only after the page is built and is undone in onDestroy.
 */
package com.dorvavio.smartbike.base.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.brand.AppBrand;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类. Here presenter is the block bound to the page (opposite of BaseFragment, whose
 * presenter is the brand); the brand is getPresenter().
 * Order: beforeCreate, content view, initPresenter, presenter.loadData(), initListeners, EventBus
 * registration, then afterCreate.
 */
public abstract class BaseActivity<T extends TitleView> extends AppCompatActivity implements HasPresenter {
    protected Context context;
    /**
     * Set by initPresenter; it may stay null, in which case loadData is skipped but the rest of
     * onCreate still runs.
     */
    protected T presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        beforeCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView, so the block can find its views in the inflated layout when
        // it is created and loads.
        initPresenter();
        if (presenter != null) {
            presenter.loadData();
        }
        initListeners();
        // Registered only once presenter and listeners are ready, so an event delivered here finds
        // a built page; EventBus needs at least one @Subscribe method, which
        // isMineFourCompoentsEvent provides.
        EventBus.getDefault().register(this);
        afterCreate(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void beforeCreate(Bundle savedInstanceState) {
    }

    protected abstract void initPresenter();

    protected void initListeners() {
    }

    protected abstract void afterCreate(@Nullable Bundle savedInstanceState);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMineFourCompoentsEvent(FourComponentsEvent fourCompoentsEvent) {
        // As in BaseFragment: only the activities named in targetClassNames handle the event.
        if (Arrays.asList(fourCompoentsEvent.getTargetClassNames()).contains(getClass().getName())) {
            onFourCompoentsEvent(fourCompoentsEvent);
        }
    }

    protected abstract void onFourCompoentsEvent(FourComponentsEvent fourCompoentsEvent);

    @Override
    public AppBrand getPresenter() {
        // Resolved from this activity on every call, never stored.
        return AppBrand.forContext(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this line no further events are delivered to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
