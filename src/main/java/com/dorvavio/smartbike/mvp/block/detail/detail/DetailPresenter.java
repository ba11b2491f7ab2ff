/*
 * Adds no members; it only ties the detail tab pager to TabPagerView.
 */
package com.dorvavio.smartbike.mvp.block.detail.detail;

import com.dorvavio.smartbike.base.baseviewpager.TabPagerView;

public interface DetailPresenter extends TabPagerView {
}
