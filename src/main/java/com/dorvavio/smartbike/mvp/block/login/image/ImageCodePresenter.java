/*
 * Actions of the image-code step: checking a phone with its typed code, and fetching a new image
 * code.
 */
package com.dorvavio.smartbike.mvp.block.login.image;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface ImageCodePresenter extends HasPresenter {

    void verifyPhoneCode(String phone,String code);

    void refreshImageCode();
}
