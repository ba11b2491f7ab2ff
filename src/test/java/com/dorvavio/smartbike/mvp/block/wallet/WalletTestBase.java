/*
 * Each test logs in through StandIn's captcha, SMS and login calls, then fills the user and trade
 * singletons that screens read. The static helpers then drive those screens. api() and rides()
 * need that login, because they send the current user id. open() registers every activity it
 * builds in a shared static list, which end() destroys and empties before billing is reset to
 * unpaid and both singletons are cleared.
 */
package com.dorvavio.smartbike.mvp.block.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the wallet and account tests: each test gets a new user, logged in through the server
 * stand-in and held in UserinfoBean/TradeinfoBean as after the app's login; after it, its screens
 * are closed, billing is unpaid again and the user is forgotten.
 */
public abstract class WalletTestBase {
    /**
     * The list is static, so open() can stay static; it is emptied after every test, so it never
     * outlives one test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void login() throws Exception {
        StandIn.start();
        // The phone number is "139" plus eight digits taken from the clock. For example, nanoTime
        // 123456789012345 divided by 1000 is 123456789012, and modulo 100000000 that gives
        // "13956789012".
        String phone = String.format("139%08d", System.nanoTime() / 1000 % 100000000), q = "phone=" + phone;
        // The calls must come in this order: validate yields imgid, sendsms needs the captcha code
        // for that imgid, and login needs the order_id and SMS code for the same phone.
        String imgid = JsonParser.parseString(StandIn.request("GET", "share/api_and/validate"))
                .getAsJsonObject().getAsJsonObject("data").get("imgid").getAsString();
        StandIn.request("POST", "share/api_and/sendsms?" + q + "&imgid=" + imgid + "&imgcode=" + StandIn.code("captcha", "imgid=" + imgid));
        UserinfoBean.setInstance(new Gson().fromJson(StandIn.request("POST", "share/api_and/login?" + q
                + "&order_id=" + StandIn.code("order_id", q) + "&code=" + StandIn.code("sms", q)), UserinfoBean.class));
        // Trade info is read only after login, as it is in the app.
        TradeinfoBean.setInstance(new Gson().fromJson(StandIn.request("GET", "share/api_and/tradeinfo"), TradeinfoBean.class));
    }

    @After
    public void end() throws Exception {
        // Each controller goes through pause, stop and destroy so that no screen from one test
        // stays live into the next.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        // Billing goes back to unpaid, so every test starts with payments refused until it posts
        // paid=true itself.
        StandIn.request("POST", "stub/billing?paid=false");
        UserinfoBean.setInstance(null);
        TradeinfoBean.setInstance(null);
    }

    /** A request of the logged-in user straight to the stand-in (it takes the userid header alone). */
    public static String api(String pathAndQuery) throws Exception {
        // Every call is a POST to smartbike.api plus "share/api_and/", and it needs UserinfoBean
        // to be set, which holds between login() and end().
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("smartbike.api") + "share/api_and/" + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("userid", "" + UserinfoBean.getInstance().getData().getUser_id());
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Billing paid: the deposit, the ID check and a WeChat recharge of 20, then n rides of 20001. */
    public static void rides(int n) throws Exception {
        // The order matters: deposit, then ID check, then a recharge of 20, and each ride of bike
        // 20001 is returned before the next one starts.
        StandIn.request("POST", "stub/billing?paid=true");
        api("deposit?paysrc=alipay&type=1");
        api("authorize?author_name=Zhang&author_id=110101199003070011");
        api("recharge?paysrc=wxpay&total_fee=20");
        for (int i = 0; i < n; i++) {
            api("ride?key_code=20001");
            api("returnbike");
        }
    }

    /** An empty list shows its empty picture and toast; after 11 rides a pull loads 10, its end the 11th. */
    public static RecyclerView pageThrough(View screen) throws Exception {
        // The empty list must show both the empty picture and the toast before any ride exists.
        StandIn.waitFor(() -> screen.findViewById(R.id.iv_empty) != null && screen.findViewById(R.id.iv_empty).isShown());
        assertEquals("没有更多数据啦", ShadowToast.getTextOfLatestToast());
        rides(11);
        RecyclerView list = screen.findViewById(R.id.rv);
        // Rides are added after the first load, so a pull to refresh is needed to fetch them.
        pull(screen.findViewById(R.id.twi));
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        // Scrolling far past the end reaches the bottom, which loads the second page holding the
        // 11th ride.
        list.scrollBy(0, 10000);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 11);
        return list;
    }

    /** Opens type with the given Intent, or with a plain one as the app's menus start it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and idling the main looper
        // then runs work it posted before the activity is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A finger's tap: pressed while it clicks, as on a device. */
    public static void tap(View v) {
        // Down and up are sent at y 1, and 200 ms of looper time then lets the click and the
        // delayed press work run as on a device.
        touch(v, MotionEvent.ACTION_DOWN, 1, MotionEvent.ACTION_UP, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A downward pull from the top of the view. */
    public static void pull(View v) {
        // The pull is a 290-pixel drag, pressing at y 10 and moving to y 300 before release.
        touch(v, MotionEvent.ACTION_DOWN, 10, MotionEvent.ACTION_MOVE, 300, MotionEvent.ACTION_UP, 300);
    }

    private static void touch(View v, int... actionsAndYs) {
        long t = SystemClock.uptimeMillis();
        // The array holds action and y pairs, all at x 1. Event i is stamped t plus 50 times i, so
        // three events land at t, t+100 and t+200.
        for (int i = 0; i < actionsAndYs.length; i += 2) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actionsAndYs[i], 1, actionsAndYs[i + 1], 0));
        }
    }
}
