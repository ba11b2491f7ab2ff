/*
 * Drives the two-step login. The first step is the captcha form with phone and picture code; the
 * second is the SMS form in IdentCodeFragment, found by its class-name tag. setUp clears any
 * session, reaches login through InitActivity, waits for the captcha picture and gives each test
 * its own phone. After each test, the resend countdown threads are stopped.
 */
package com.dorvavio.smartbike.mvp.block.login.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.block.common.webview.WebViewActivity;
import com.dorvavio.smartbike.mvp.block.init.InitActivity;
import com.dorvavio.smartbike.mvp.block.login.identcode.IdentCodeFragment;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.data.BeanStore;
import com.dorvavio.smartbike.util.tools.ViewHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Added to the clock so two setUps in the same microsecond still get different phones.
     */
    private static int count;
    private LoginActivity login;
    private String phone;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        UserinfoBean.setInstance(null);
        TradeinfoBean.setInstance(null);
        // BeanStore keeps the first test's context, so a session saved by an earlier test stays.
        BeanStore.getInstance().remove(UserinfoBean.class);
        // "135" plus eight digits: clock value 99999999 with count 1 gives 100000000 mod 100000000
        // = 0, so the phone is 13500000000.
        phone = String.format("135%08d", (System.nanoTime() / 1000 + count++) % 100000000);
        Robolectric.buildActivity(InitActivity.class).setup();
        Intent next = started();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        StandIn.waitFor(() -> picture() != null);
    }

    /** Ends the resend countdown's thread: it outlives the screen and would post to the next test's looper. */
    @After
    public void stopCountdowns() throws Exception {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // A countdown thread is found by a stack that names ViewHelper. It is interrupted and
            // then joined so it cannot run on; idle then drains whatever it had already posted.
            if (Arrays.toString(thread.getValue()).contains(ViewHelper.class.getName())) {
                thread.getKey().interrupt();
                thread.getKey().join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void captchaStepSendsSmsAndShowsSmsForm() throws Exception {
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_toolTitle)).getText().toString());
        Drawable first = picture();
        login.findViewById(R.id.iv_pic).performClick();
        // Tapping the picture loads a new drawable, told apart from the old one by identity.
        StandIn.waitFor(() -> picture() != null && picture() != first);

        next("12345", "1234");
        // A five-digit phone is refused on the screen with a toast.
        assertEquals("请输入完整手机号与验证码", ShadowToast.getTextOfLatestToast());
        Drawable second = picture();
        next(phone, "x");
        // A wrong captcha gives the server's error toast and a fresh picture.
        StandIn.waitFor(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.waitFor(() -> picture() != null && picture() != second);
        // The SMS form must not appear after a failed captcha.
        assertNull(identCode());
        next(phone, "");
        assertEquals("请输入完整手机号与验证码", ShadowToast.getTextOfLatestToast());

        next(phone, StandIn.code("captcha", ""));
        StandIn.waitFor(() -> identCode() != null && identCode().getView() != null);
        assertEquals(phone, text(R.id.et_phone));
        // The resend button starts its countdown at 60 seconds.
        assertEquals("60秒后重试", text(R.id.bt_verifycode));
    }

    @Test
    public void smsLoginSavesUserAndOpensMain() throws Exception {
        toSmsForm();
        String code = StandIn.code("sms", "phone=" + phone);
        // Builds a wrong code by raising the sixth digit by one, modulo 10: 123459 becomes 123450.
        login(code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        StandIn.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // The countdown has moved on; stopped here as if it had run out (it runs 60 s).
        StandIn.waitFor(() -> !"60秒后重试".equals(text(R.id.bt_verifycode)));
        // Ending the countdown here lets the button be tapped again to resend.
        stopCountdowns();
        identCode().getView().findViewById(R.id.bt_verifycode).performClick();
        StandIn.waitFor(() -> "60秒后重试".equals(text(R.id.bt_verifycode)));
        // Read after the resend, so this is the new code.
        String resent = StandIn.code("sms", "phone=" + phone);

        login(resent);
        Intent[] main = {null};
        StandIn.waitFor(() -> (main[0] = started()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The stored user must carry this test's phone.
        assertEquals(phone, ((UserinfoBean) BeanStore.getInstance().load(UserinfoBean.class)).getData().getUser_phone());
        assertNotNull(TradeinfoBean.getInstance());
    }

    @Test
    public void agreementLinkOpensWebPageWithOwnerId() throws Exception {
        toSmsForm();
        TextView protocol = (TextView) identCode().getView().findViewById(R.id.tv_userProtocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent page = started();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = "http://www.app-host.example/share/app/agreement?ownerid="
                + login.getResources().getInteger(R.integer.mine_ownerId);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // Checks the url the WebView actually loaded, not just the intent extra.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Passes the captcha step with the right code and waits until the SMS form's view exists.
     */
    private void toSmsForm() throws Exception {
        next(phone, StandIn.code("captcha", ""));
        StandIn.waitFor(() -> identCode() != null && identCode().getView() != null);
    }

    /**
     * Fills the phone and picture-code fields, then taps tv_next.
     */
    private void next(String phoneText, String code) {
        ((TextView) login.findViewById(R.id.et_phone)).setText(phoneText);
        ((TextView) login.findViewById(R.id.et_verifycode)).setText(code);
        login.findViewById(R.id.tv_next).performClick();
    }

    private void login(String code) {
        View form = identCode().getView();
        ((TextView) form.findViewById(R.id.et_verifycode)).setText(code);
        form.findViewById(R.id.bt_login).performClick();
    }

    private Fragment identCode() {
        // Returns null until the captcha step has passed.
        return login.getSupportFragmentManager().findFragmentByTag(IdentCodeFragment.class.getName());
    }

    private Drawable picture() {
        return ((ImageView) login.findViewById(R.id.iv_pic)).getDrawable();
    }

    /**
     * Reads from the SMS form only, so that form must already be shown.
     */
    private String text(int id) {
        return ((TextView) identCode().getView().findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent from the application's queue, so each call returns a different
     * start or null.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
