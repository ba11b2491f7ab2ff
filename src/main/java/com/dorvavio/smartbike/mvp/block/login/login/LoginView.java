/*
 * Lets the presenter ask the login screen to show a child step, chosen by request code, along with
 * its arguments.
 */
package com.dorvavio.smartbike.mvp.block.login.login;

import android.os.Bundle;

import com.dorvavio.smartbike.base.base.TitleView;

public interface LoginView extends TitleView {
    void showFragment(int requestCode,Bundle bundle);
}
