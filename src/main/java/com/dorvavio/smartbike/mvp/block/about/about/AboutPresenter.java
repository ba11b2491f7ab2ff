/*
 * Declares the about screen's contract, adding nothing to TitleView.
 */
package com.dorvavio.smartbike.mvp.block.about.about;

import com.dorvavio.smartbike.base.base.TitleView;

public interface AboutPresenter extends TitleView {

}
