package com.dorvavio.smartbike.base.base;

import com.dorvavio.smartbike.mvp.brand.AppBrand;

/**
 * 能获取全app的公用presenter
 */

public interface HasPresenter {
    /**
     * 获取presenter
     *
     * @return 返回公共的presenter
     */
    AppBrand getPresenter();

}
