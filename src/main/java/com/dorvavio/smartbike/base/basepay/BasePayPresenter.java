/*
 * Abstract pay-screen base that adds no members. Its two constructors forward to BaseView, one
 * with an activity and one with a root view; subclasses provide PayPresenter's behavior.
 */
package com.dorvavio.smartbike.base.basepay;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorvavio.smartbike.base.base.BaseView;

public abstract class BasePayPresenter<T_View extends PayView> extends BaseView<T_View>
        implements PayPresenter {

    public BasePayPresenter(Context context, T_View view, AppCompatActivity activity) {
        super(context, view, activity);
    }

    public BasePayPresenter(Context context, T_View view, View rootView) {
        super(context, view, rootView);
    }
}
