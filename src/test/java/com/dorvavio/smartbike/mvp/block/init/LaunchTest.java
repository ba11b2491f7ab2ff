/*
 * Checks the three ways the start screen can go. With no saved session it goes to login; with a
 * saved session it fetches user and trade info and then opens main; with no network it shows a
 * dialog that closes the screen. logIn is shared with other tests in the package and creates a new
 * account through HttpApi, leaving both beans set in memory.
 */
package com.dorvavio.smartbike.mvp.block.init;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.block.login.login.LoginActivity;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.data.BeanStore;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // BeanStore keeps the first test's context, so a session saved by an earlier test stays.
        BeanStore.getInstance().remove(UserinfoBean.class);
    }

    @Test
    public void noSavedSessionOpensLoginWithCaptchaForm() throws Exception {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // With no saved user, InitActivity starts login and finishes itself straight away, with no
        // wait.
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.et_phone));
        assertTrue(login.findViewById(R.id.et_verifycode) instanceof EditText);
        // The captcha picture loads asynchronously, so the test waits until the ImageView holds a
        // drawable.
        StandIn.waitFor(() -> ((ImageView) login.findViewById(R.id.iv_pic)).getDrawable() != null);
    }

    @Test
    public void savedSessionFetchesUserThenTradeInfoAndOpensMain() throws Exception {
        String phone = logIn();
        // The saved copies hold stale values: only fetching both replaces them.
        BeanStore.getInstance().save(stale(UserinfoBean.getInstance(), "nickname"));
        BeanStore.getInstance().save(stale(TradeinfoBean.getInstance(), "name"));
        // Clearing the in-memory instances leaves the stale stored copies as the only session
        // InitActivity can find.
        UserinfoBean.setInstance(null);
        TradeinfoBean.setInstance(null);

        Robolectric.buildActivity(InitActivity.class).setup();
        Intent[] next = {null};
        // Main starts only after both fetches answer, so the application's started intents are
        // polled; the array lets the lambda hand the intent out.
        StandIn.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The default nickname ends with the phone's last four digits: an 11-digit phone
        // 13612345678 gives substring(7) "5678".
        assertEquals("用户" + phone.substring(7), UserinfoBean.getInstance().getData().getNickname());
        assertNotEquals("stale", TradeinfoBean.getInstance().getData().getName());
        // Main is built from that intent and taken through to destroy.
        Robolectric.buildActivity(MainActivity.class, next[0]).setup().pause().stop().destroy();
    }

    @Test
    public void noNetworkShowsDialogAndConfirmingCloses() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network counts as no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络连接失败\n请在良好的网络环境下使用", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The screen stays until bt_1 is clicked, which both dismisses the dialog and finishes the
        // screen.
        assertFalse(init.isFinishing());
        dialog.findViewById(R.id.bt_1).performClick();
        assertTrue(init.isFinishing());
        assertFalse(dialog.isShowing());
    }

    /** The bean with one field of its data set to "stale", as a saved copy. */
    private static Serializable stale(Serializable bean, String field) {
        // Round-trips the bean through a Gson tree, so a new object of the same class comes back
        // and the argument is left unchanged. If the tree has no "data" object, getAsJsonObject
        // returns null and the next line throws.
        JsonObject json = new Gson().toJsonTree(bean).getAsJsonObject();
        json.getAsJsonObject("data").addProperty(field, "stale");
        return new Gson().fromJson(json, bean.getClass());
    }

    /** Logs a new user in through HttpApi (captcha, SMS code, login) and fetches the trade info. */
    static String logIn() throws Exception {
        // Builds "136" plus eight zero-padded digits from the microsecond clock. For example,
        // 123456789012 µs mod 100000000 gives 56789012, so the phone is 13656789012.
        String phone = String.format("136%08d", System.nanoTime() / 1000 % 100000000);
        // A one-element array lets the anonymous callback set a flag that the wait lambda reads.
        boolean[] sent = {false};
        // The validate request goes first, before StandIn.code reads the imgid and captcha.
        StandIn.request("GET", "share/api_and/validate");
        HttpApi.getInstance().sendSms(phone, StandIn.code("imgid", ""), StandIn.code("captcha", ""),
                new JsonCallback<CommonBean>(CommonBean.class) {
                    @Override
                    protected void handleResponse(Response<CommonBean> response) {
                        sent[0] = true;
                    }
                });
        // The login below needs the SMS code sent for this phone, so it waits for the send to
        // answer.
        StandIn.waitFor(() -> sent[0]);
        // Both beans are nulled so the waits below see only what the callbacks set.
        UserinfoBean.setInstance(null);
        TradeinfoBean.setInstance(null);
        HttpApi.getInstance().login(phone, StandIn.code("order_id", "phone=" + phone),
                StandIn.code("sms", "phone=" + phone), "", new HttpApi.UserinfoCallback());
        StandIn.waitFor(() -> UserinfoBean.getInstance() != null);
        // Trade info is fetched only after the user bean is set by UserinfoCallback.
        HttpApi.getInstance().getTradeInfo(new HttpApi.TradeinfoCallback());
        StandIn.waitFor(() -> TradeinfoBean.getInstance() != null);
        return phone;
    }
}
