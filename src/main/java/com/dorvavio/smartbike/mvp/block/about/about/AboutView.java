/*
 * Declares the about view contract, adding nothing to HasPresenter.
 */
package com.dorvavio.smartbike.mvp.block.about.about;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface AboutView extends HasPresenter{
}
