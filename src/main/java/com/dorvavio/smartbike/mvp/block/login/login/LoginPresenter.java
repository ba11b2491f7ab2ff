/*
 * Presenter contract for the login container, adding nothing to the base presenter.
 */
package com.dorvavio.smartbike.mvp.block.login.login;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface LoginPresenter extends HasPresenter {
}
