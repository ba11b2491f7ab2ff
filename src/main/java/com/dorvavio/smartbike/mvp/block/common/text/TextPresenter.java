/*
 * Marker presenter type for the text block, adding nothing to HasPresenter.
 */
package com.dorvavio.smartbike.mvp.block.common.text;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface TextPresenter extends HasPresenter {
}
