/*
 * Web block view contract: the title-view calls, access to the WebView itself, and URL loading.
 */
package com.dorvavio.smartbike.mvp.block.common.webview;

import android.webkit.WebView;

import com.dorvavio.smartbike.base.base.TitleView;

public interface WebViewBlockView extends TitleView {

   // 获取网页
   WebView getWebView();

   // 加载网址
   void loadUrl(String url);
}
