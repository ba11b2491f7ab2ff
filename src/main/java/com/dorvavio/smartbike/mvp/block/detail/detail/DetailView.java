/*
 * Adds no members; it only binds the detail screen to ViewPagerPresenter.
 */
package com.dorvavio.smartbike.mvp.block.detail.detail;

import com.dorvavio.smartbike.base.baseviewpager.ViewPagerPresenter;

public interface DetailView extends ViewPagerPresenter {
}
