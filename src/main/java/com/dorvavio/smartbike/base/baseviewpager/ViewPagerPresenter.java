/*
 * Marker presenter type adding nothing beyond HasPresenter for tab pager views.
 */
package com.dorvavio.smartbike.base.baseviewpager;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface ViewPagerPresenter extends HasPresenter {
}
