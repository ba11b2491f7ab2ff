/*
 * Actions of the verification-code login step: asking for a code, and logging in with the phone,
 * the typed code and a fromUid value.
 */
package com.dorvavio.smartbike.mvp.block.login.identcode;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface IdentCodePresenter extends HasPresenter {
    void loginWithCode(String phone, String code, String fromUid);

    void requestVerifyCode();
}
