/*
 * Drives WebViewActivity through its WebView shadow. PageJumper opens it with a URL, which must be
 * the last one loaded. A received title is copied to the toolbar. Back with history goes back in
 * the WebView instead of finishing. A download hands the file URL to an ACTION_VIEW intent and
 * finishes the screen.
 */
package com.dorvavio.smartbike.mvp.block.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.mvp.block.common.ScreenTestSupport;
import com.dorvavio.smartbike.mvp.block.main.main.MapTestSupport;
import com.dorvavio.smartbike.mvp.navigation.PageJumper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @After
    public void tearDown() {
        MapTestSupport.end();
    }

    @Test
    public void loadsUrlShowsTitleGoesBackAndHandsDownloadsOn() {
        String url = "http://www.bikeshare.example/share/app/guide?ownerid=1";
        new PageJumper(Robolectric.setupActivity(Activity.class), url).jump();
        WebViewActivity screen = ScreenTestSupport.next(WebViewActivity.class);
        WebView web = screen.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onReceivedTitle(web, "骑行指南");
        assertEquals("骑行指南", ScreenTestSupport.text(screen, R.id.tv_toolTitle));

        // Two history entries give the WebView somewhere to go back to, so the back press is spent
        // there.
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(url + "#2");
        screen.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(screen.isFinishing());

        String file = "http://www.bikeshare.example/files/manual.pdf";
        shadow.getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 100);
        Intent download = ScreenTestSupport.started();
        assertEquals(Intent.ACTION_VIEW + " " + file, download.getAction() + " " + download.getDataString());
        // The screen finishes after handing the download off, unlike after the back press above.
        assertTrue(screen.isFinishing());
    }
}
