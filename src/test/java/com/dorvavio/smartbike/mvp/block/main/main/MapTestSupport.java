/*
 * Static helpers for the map tests. logIn creates a new user through the app's own HttpApi calls
 * and fills the UserinfoBean and TradeinfoBean singletons, which api, trade and refreshUser then
 * read, so logIn must run first. open and start build screens with Robolectric and keep their
 * controllers in one static list that end destroys, so end must follow each test. map gives the
 * map view a known size and fix feeds GPS locations at the app's request interval.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.bean.instance.AppOnceSettingBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Map test support: a user logged in through HttpApi, the screens it opens, location fixes. */
public final class MapTestSupport {
    /**
     * Shared by every test in the JVM; end empties it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Sets done[0] when a response is handled, for a test to poll; the content of the answer is
     * ignored.
     */
    public static JsonCallback<CommonBean> replied(boolean[] done) {
        return new JsonCallback<CommonBean>(CommonBean.class) {
            @Override
            protected void handleResponse(Response<CommonBean> response) {
                done[0] = true;
            }
        };
    }

    /** A new user logged in (captcha, SMS code, login, trade info) as the login screens do; the app has its permissions. */
    public static void logIn() throws Exception {
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // "136" plus eight digits of the microsecond clock: 123456789012 µs gives 13656789012, and
        // %08d pads small values, so 42 gives 13600000042.
        String phone = String.format("136%08d", System.nanoTime() / 1000 % 100000000);
        // Cleared first, so the wait below only ends on this user's beans and not an earlier
        // test's.
        UserinfoBean.setInstance(null);
        TradeinfoBean.setInstance(null);
        // The captcha request must come first, because the image id and captcha that StandIn.code
        // returns for sendSms belong to it.
        StandIn.request("GET", "share/api_and/validate");
        boolean[] sent = {false};
        HttpApi.getInstance().sendSms(phone, StandIn.code("imgid", ""), StandIn.code("captcha", ""), replied(sent));
        StandIn.waitFor(() -> sent[0]);
        String q = "phone=" + phone;
        // Login and the trade info request run without waiting for each other; the wait below
        // covers both callbacks.
        HttpApi.getInstance().login(phone, StandIn.code("order_id", q), StandIn.code("sms", q), "", new HttpApi.UserinfoCallback());
        HttpApi.getInstance().getTradeInfo(new HttpApi.TradeinfoCallback());
        StandIn.waitFor(() -> UserinfoBean.getInstance() != null && TradeinfoBean.getInstance() != null);
    }

    /** A request of the user straight to the stand-in. */
    public static void api(String pathAndQuery) throws Exception {
        // The smartbike.api property must end in a slash; the userid header makes this a request
        // of the logged-in user.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("smartbike.api") + "share/api_and/" + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("userid", "" + UserinfoBean.getInstance().getData().getUser_id());
        // Opening the stream sends the request; the body is dropped.
        c.getInputStream().close();
    }

    /** Fetches the user info as the app does (then posts a UserinfoChangedEvent). */
    public static void refreshUser() throws Exception {
        UserinfoBean before = UserinfoBean.getInstance();
        HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback());
        // Compares references, so it waits until the callback stores a new bean; the old object
        // left in place still counts as unchanged.
        StandIn.waitFor(() -> UserinfoBean.getInstance() != before);
    }

    /** The bean as the server would send it with one field of its data changed. */
    @SuppressWarnings("unchecked")
    public static <T> T edit(T bean, String field, String value) {
        // Goes through JSON so the result is a new object; a bean without a data object fails at
        // the next line.
        JsonObject json = new Gson().toJsonTree(bean).getAsJsonObject();
        json.getAsJsonObject("data").addProperty(field, value);
        return new Gson().fromJson(json, (Class<T>) bean.getClass());
    }

    public static void trade(String field, String value) {
        // Needs a trade bean, so it only works after logIn.
        TradeinfoBean.setInstance(edit(TradeinfoBean.getInstance(), field, value));
    }

    /** The map screen opened as the login screen opens it, after the launch screen's per-launch settings. */
    public static MainActivity open() {
        // Reset on every open, so each screen starts from fresh per-launch settings.
        AppOnceSettingBean.setInstance(new AppOnceSettingBean());
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume; the controller is kept for end.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Closes the opened screens (they leave the event bus). */
    public static void end() {
        // The list is cleared so a later test does not destroy these screens again.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    /** The class name of the screen started last, or null. */
    public static String next() {
        // Pops the started intent, so a second call returns the start after it, or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The map, its view laid out 400 x 400 px (again: layout passes resize it), so it shows a known box. */
    public static AMap map(MainActivity main) {
        MapView view = main.findViewById(R.id.mapView);
        // An EXACTLY spec forces 400 px whatever the parent would allow.
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 400, 400);
        return view.getMap();
    }

    /** A GPS fix, 2 s after the last one (the app asks for one each 2 s). */
    public static void fix(double lat, double lon) {
        // Advances the looper clock 2 s first, so each location arrives a full request interval
        // after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Stamped with the current elapsed time, which already includes the 2 s advance.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Delivers the location to listeners on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
