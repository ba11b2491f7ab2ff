/*
 * Opens the invite screen from the main screen's drawer. It checks the title and the invite text,
 * and that the detail link starts a web page whose url ends with the presenter's owner id. The
 * share menu item must start a chooser that wraps a send intent carrying the server's share text.
 */
package com.dorvavio.smartbike.mvp.block.invite;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.mvp.block.common.ScreenTestSupport;
import com.dorvavio.smartbike.mvp.block.main.main.MapTestSupport;
import com.dorvavio.smartbike.mvp.block.common.webview.WebViewActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorvavio.smartbike.mvp.block.common.ScreenTestSupport.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @After
    public void tearDown() {
        // Runs after every test, including a failing one.
        MapTestSupport.end();
    }

    @Test
    public void showsInviteTextOpensDetailsAndSharesServerText() throws Exception {
        StandIn.start();
        ScreenTestSupport.logIn();
        InviteActivity screen = ScreenTestSupport.openFromDrawer(ScreenTestSupport.openMain(), R.id.menu_invite, InviteActivity.class);
        assertEquals("邀请好友", text(screen, R.id.tv_toolTitle));
        assertEquals("新人注册赠送5次免费骑行机会\n邀请好友,双方各得5次免费骑行机会", text(screen, R.id.tv_inviteDecrypt));

        screen.findViewById(R.id.tv_inviteDetail).performClick();
        Intent page = ScreenTestSupport.started();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected url is built from the presenter's owner id, not from a fixed number.
        assertEquals("http://www.app-host.example/share/app/invite?ownerid=" + screen.getPresenter().getOwnerId(),
                page.getStringExtra("url"));

        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent[] chooser = {null};
        // The share text comes from the server, so the chooser starts later and is polled for.
        StandIn.waitFor(() -> (chooser[0] = ScreenTestSupport.started()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the send intent under EXTRA_INTENT; both actions are compared in one
        // assertion.
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, chooser[0].getAction() + " " + send.getAction());
        assertEquals("注册时填写我的邀请码，一起绿色出行。", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
