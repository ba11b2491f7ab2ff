/*
 * Controller type for the hint view; it adds nothing to HasPresenter.
 */
package com.dorvavio.smartbike.mvp.block.main.hint;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface HintController extends HasPresenter {

}
