/*
 * Marker presenter type for the web block, adding nothing to HasPresenter.
 */
package com.dorvavio.smartbike.mvp.block.common.webview;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface WebViewPresenter extends HasPresenter {
}
