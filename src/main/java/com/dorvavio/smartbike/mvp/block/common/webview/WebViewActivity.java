/*
 * In-app browser screen. On creation the presenter loads the address from the "url" extra, and the
 * presenter's WebView is asked again on each back press.
 */
package com.dorvavio.smartbike.mvp.block.common.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

/**
 * Shows the page named by the "url" extra (set by PageJumper); back walks the page history first.
 */
public class WebViewActivity extends BaseActivity<WebViewBlockView> implements WebViewPresenter {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initPresenter() {
        presenter = new WebViewBlock(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // The opener must put the address under "url"; getStringExtra yields null if it did not.
        presenter.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one step of in-page navigation. Example: after following two links,
        // two presses walk back and the third closes the activity.
        if (presenter.getWebView().canGoBack()) {
            presenter.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
    }
}
