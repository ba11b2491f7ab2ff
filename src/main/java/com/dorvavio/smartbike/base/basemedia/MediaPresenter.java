/*
 * Declares no members of its own; it only extends TitleView.
 */
package com.dorvavio.smartbike.base.basemedia;

import com.dorvavio.smartbike.base.base.TitleView;

public interface MediaPresenter extends TitleView {
}
