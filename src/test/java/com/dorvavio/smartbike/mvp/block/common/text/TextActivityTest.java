/*
 * Checks that PageJumper, given a bundle naming TextActivity with a TxtBean as data, starts that
 * activity, and that its content view shows the bean's text.
 */
package com.dorvavio.smartbike.mvp.block.common.text;

import android.app.Activity;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.normal.TxtBean;
import com.dorvavio.smartbike.mvp.block.common.ScreenTestSupport;
import com.dorvavio.smartbike.mvp.block.main.main.MapTestSupport;
import com.dorvavio.smartbike.mvp.navigation.PageJumper;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    @After
    public void tearDown() {
        MapTestSupport.end();
    }

    @Test
    public void pageJumperBundleOpensTextWithBeanContent() {
        // A plain Activity is enough as the starting screen, since the started intent is read back
        // afterwards.
        new PageJumper(Robolectric.setupActivity(Activity.class), new BundleUtils.BundleBuilder()
                .put("activity", TextActivity.class.getName())
                .put("data", new TxtBean("还车时请将单车停放在指定区域")).build()).jump();
        // next also asserts that the intent names TextActivity before building it.
        TextActivity screen = ScreenTestSupport.next(TextActivity.class);
        assertEquals("还车时请将单车停放在指定区域", ScreenTestSupport.text(screen, R.id.tv_content));
    }
}
