package com.dorvavio.smartbike.base.basemedia;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.dorvavio.smartbike.base.base.BaseView;

/**
 * Base for media screens. loadData is empty, so subclasses override it only when they have views
 * to bind.
 */
public abstract class BaseMediaPresenter<T_Presenter extends MediaView> extends BaseView<T_Presenter>
        implements MediaPresenter {

    public BaseMediaPresenter(Context context, T_Presenter presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    public void loadData() {

    }
}
