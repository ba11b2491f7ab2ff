/*
 * Checks that PageJumper starts no activity for a non-http command string, for a bundle without an
 * activity, or for a bundle naming a class that does not exist. Only the string case is checked
 * for a toast that quotes the command.
 */
package com.dorvavio.smartbike.mvp.navigation;

import android.app.Activity;
import android.os.Bundle;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageJumperTest {

    @Test
    public void nonHttpCommandOrUnknownPageOpensNothing() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The command is refused and shown back to the user in the toast.
        new PageJumper(host, "smartbike://wallet").jump();
        assertEquals("您的跳转命令无效：smartbike://wallet", ShadowToast.getTextOfLatestToast());
        new PageJumper(host, new Bundle()).jump();
        new PageJumper(host, new BundleUtils.BundleBuilder().put("activity", "com.dorvavio.smartbike.NoSuchActivity").build()).jump();
        // Neither bundle case starts anything, whether the bundle is empty or names a missing
        // class.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
