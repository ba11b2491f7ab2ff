package com.dorvavio.smartbike.mvp.block.init;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.mvp.block.login.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void noSavedSessionOpensLoginWithCaptchaForm() throws Exception {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.et_phone));
        assertTrue(login.findViewById(R.id.et_verifycode) instanceof EditText);
        StandIn.waitFor(() -> ((ImageView) login.findViewById(R.id.iv_pic)).getDrawable() != null);
    }
}
