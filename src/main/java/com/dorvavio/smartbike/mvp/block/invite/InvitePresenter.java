/*
 * Presenter for the invite screen, adding a share action to the base presenter.
 */
package com.dorvavio.smartbike.mvp.block.invite;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface InvitePresenter extends HasPresenter {
    void share();
}
