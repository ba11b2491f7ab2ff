/*
 * Callback for the image-code step, which hands the view a ValidateBean whose image code it
 * displays.
 */
package com.dorvavio.smartbike.mvp.block.login.image;

import com.dorvavio.smartbike.base.base.TitleView;
import com.dorvavio.smartbike.bean.httpbean.ValidateBean;

public interface ImageCodeView extends TitleView {
    void showImageCode(ValidateBean validateBean);
}
