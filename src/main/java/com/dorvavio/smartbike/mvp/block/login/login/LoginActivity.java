/*
 * Builds the LoginFragment presenter on this activity and lets it swap the login steps. Every
 * event that reaches this activity is passed on as a step change.
 */
package com.dorvavio.smartbike.mvp.block.login.login;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

/**
 * Login screen: holds the image-code and SMS-code steps in for_fragment, starting with the image
 * code. The steps ask for the next one through FourComponentsEvent.
 */
public class LoginActivity extends BaseActivity<LoginView> implements LoginPresenter {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginFragment(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        presenter.showFragment(LoginFragment.imageCodeId, null);
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        // No code is checked here: the event's code picks the step, and its bundle becomes that
        // step's arguments.
        presenter.showFragment(event.getCode(), event.getData());
    }
}
