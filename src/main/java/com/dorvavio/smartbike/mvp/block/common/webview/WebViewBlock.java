/*
 * Hosts a web page in a WebView with a progress bar and feeds page events back into the block.
 * loadData binds the views. loadUrl then sets up settings, clients and a download listener before
 * it starts the load, so it needs loadData to have run first. Page titles go to the title bar,
 * load progress drives the bar, and downloads are handed to an outside handler.
 */
package com.dorvavio.smartbike.mvp.block.common.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.util.tools.AppUtils;
import com.dorvavio.smartbike.util.tools.CacheDirUtils;

import java.io.File;

public class WebViewBlock extends BaseView<WebViewPresenter> implements WebViewBlockView {

   private WebView webView;
   private ProgressBar progressBar;
   private TwinklingRefreshLayout refreshLayout;

   public WebViewBlock(Context context, WebViewPresenter presenter, AppCompatActivity activity) {
      super(context, presenter, activity);
   }


   @Override
   protected boolean isSystemBarEnabled() {
      return true;
   }


   @Override
   public void loadData() {
      bindViews();
   }


   /**
    * 绑定视图
    */
   private void bindViews() {

      // 刷新控件
      refreshLayout = rootView.findViewById(R.id.twi);

      // 网页
      webView = rootView.findViewById(R.id.webView);

      // 进度条
      progressBar = rootView.findViewById(R.id.pb);
   }


   @Override
   public void loadUrl(String url) {
      final WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
      // Uses cached resources even when they are stale and goes to the network only when nothing
      // is cached.
      webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
      webSettings.setDomStorageEnabled(true);
      webSettings.setDatabaseEnabled(true);
      // The database and the app cache share one folder, named web, under the app's cache
      // directory.
      webSettings.setDatabasePath(CacheDirUtils.getCacheDirPath(context) + File.separatorChar + "web");
      webSettings.setAppCacheEnabled(true);
      webSettings.setAppCachePath(CacheDirUtils.getCacheDirPath(context) + File.separatorChar + "web");
      // View.setNestedScrollingEnabled exists only from Lollipop on, so older devices skip this
      // call.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         webView.setNestedScrollingEnabled(false);
      }
      webView.requestFocusFromTouch();
      webView.setWebViewClient(new WebViewClient() {
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A non-empty URL with no hit-test result is loaded in this same WebView and reported
            // as handled. Anything else falls back to the default handling.
            if (!TextUtils.isEmpty(url) && view.getHitTestResult() == null) {
               view.loadUrl(url);
               return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
         }
      });
      webView.setWebChromeClient(new WebChromeClient() {
         @Override
         public void onReceivedTitle(WebView view, String title) {
            // Each page title that arrives becomes the block's title.
            setTitleAndNavigation(title, true);
         }

         @Override
         public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Below that it is shown and updated; for example, 40 leaves
            // the bar visible at 40.
            if (newProgress >= 100) {
               progressBar.setVisibility(View.GONE);
            } else {
               progressBar.setVisibility(View.VISIBLE);
               progressBar.setProgress(newProgress);
            }
         }
      });
      webView.setDownloadListener(new DownloadListener() {
         @Override
         public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL is handed to AppUtils.openUrl. If the WebView has no history to go
            // back to, the host is backed out, which needs context to be an Activity or the cast
            // throws.
            AppUtils.openUrl(context, url);
            if (!webView.canGoBack()) {
               ((Activity) context).onBackPressed();
            }
         }
      });
      webView.loadUrl(url);
   }


   @Override
   public WebView getWebView() {
      return webView;
   }
}
