/*
 * Base fragment that inflates a subclass layout, then in onViewCreated gets the shared AppBrand
 * presenter from the context stored in onAttach and runs the subclass hooks in a fixed order:
 * initViews, setListeners, readArguments (only when arguments exist), EventBus registration, the
 * view's loadData, then initData. FourComponentsEvent posts reach every registered fragment, but
 * only fragments whose class the event names pass them to onFourCompoentsEvent. EventBus
 * registration is undone in onDestroy.
 */
package com.dorvavio.smartbike.base.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.brand.AppBrand;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类
 */

public abstract class BaseFragment<TView extends TitleView> extends Fragment implements HasPresenter {
    protected final String logTag = "fragment====" + getClass().getSimpleName();
    protected AppBrand presenter;
    protected Context context;
    /**
     * Never assigned here; a subclass must set it in initViews, before the null check that decides
     * whether loadData runs.
     */
    protected TView view;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Depends on context having been stored by onAttach, which runs before the view is
        // created.
        presenter = AppBrand.forContext(context);
        initViews(contentView);
        setListeners();
        Bundle bundle = getArguments();
        if (bundle != null) {
            readArguments(bundle);
        }
        EventBus.getDefault().register(this);
        if (view != null) {
            view.loadData();
        }
        initData(savedInstanceState);
    }

    protected abstract void initViews(View contentView);

    protected abstract void readArguments(Bundle bundle);

    protected abstract void setListeners();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMineFourCompoentsEvent(FourComponentsEvent fourCompoentsEvent) {
        // Compares against the runtime class's fully qualified name, so a subclass is handled only
        // when its own name is listed; naming com.a.HomeFragment does not reach a subclass of it.
        if (Arrays.asList(fourCompoentsEvent.getTargetClassNames()).contains(getClass().getName())) {
            onFourCompoentsEvent(fourCompoentsEvent);
        }
    }


    protected abstract void onFourCompoentsEvent(FourComponentsEvent fourCompoentsEvent);

    @Override
    public AppBrand getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
