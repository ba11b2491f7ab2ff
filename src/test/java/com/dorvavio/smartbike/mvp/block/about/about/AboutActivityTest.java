/*
 * Logs in, opens the about screen from the main screen's drawer, then taps each row and checks the
 * intent it starts. The first two rows open WebViewActivity with page URLs ending in the
 * presenter's owner id, the third starts a mail intent, and the fourth starts a dialer intent.
 */
package com.dorvavio.smartbike.mvp.block.about.about;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.mvp.block.common.ScreenTestSupport;
import com.dorvavio.smartbike.mvp.block.main.main.MapTestSupport;
import com.dorvavio.smartbike.mvp.block.common.webview.WebViewActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dorvavio.smartbike.mvp.block.common.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;

/**
 * The tall screen qualifier lets the list lay out all four rows, since getChildAt only returns
 * attached rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AboutActivityTest {

    @After
    public void tearDown() {
        MapTestSupport.end();
    }

    private static Intent tap(RecyclerView rows, int position) {
        // getChildAt indexes attached children, which matches the adapter position only while no
        // row has scrolled off.
        rows.getChildAt(position).performClick();
        return ScreenTestSupport.started();
    }

    @Test
    public void showsCompanyAndRowsOpenPagesMailAndDialer() throws Exception {
        StandIn.start();
        ScreenTestSupport.logIn();
        AboutActivity screen = ScreenTestSupport.openFromDrawer(ScreenTestSupport.openMain(), R.id.menu_about, AboutActivity.class);
        assertEquals("Dorvavio 出行科技有限公司", text(screen, R.id.tv_company));
        RecyclerView rows = screen.findViewById(R.id.rv);
        // The owner id is read from the presenter so the expected URLs match whatever value it
        // holds.
        String owner = "?ownerid=" + screen.getPresenter().getOwnerId();

        Intent page = tap(rows, 0);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.bikeshare.example/share/app/agreement" + owner, page.getStringExtra("url"));
        assertEquals("http://www.bikeshare.example/share/app/deposit" + owner, tap(rows, 1).getStringExtra("url"));
        Intent mail = tap(rows, 2);
        assertEquals(Intent.ACTION_SENDTO + " mailto:service@bikeshare.example", mail.getAction() + " " + mail.getDataString());
        Intent dial = tap(rows, 3);
        assertEquals(Intent.ACTION_DIAL + " tel:400-000-0000", dial.getAction() + " " + dial.getDataString());
    }
}
