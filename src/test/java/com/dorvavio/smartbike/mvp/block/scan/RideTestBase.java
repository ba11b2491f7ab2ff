/*
 * Base of the ride tests. rider creates a user with raw requests to StandIn and saves its user and
 * trade beans in BeanStore, so the launch screen goes straight to the main screen with that
 * session. Subclasses then open the main screen, run the scan screen on a generated QR frame and
 * relay its result back. Each started screen is built with next, which records it for end, and end
 * destroys the screens newest first.
 */
package com.dorvavio.smartbike.mvp.block.scan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.block.init.InitActivity;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.data.BeanStore;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the ride tests: each has a new rider (deposit paid with billing switched to paid, ID
 * checked, balance 20) and ends with its screens closed, its ride ended and billing unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RideTestBase {
    /**
     * The location given before the main screen opens; bike 20001 stands at this point.
     */
    protected static final double LAT = 30.279, LON = 120.159;
    /**
     * Controllers of this test's screens, in start order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by rider from the login answer and sent as the userid header by api.
     */
    private String userId;

    @Before
    public void rider() throws Exception {
        StandIn.start();
        // "135" plus eight zero-padded digits of the microsecond clock, so each run logs in a new
        // number.
        String phone = String.format("135%08d", System.nanoTime() / 1000 % 100000000), q = "phone=" + phone;
        StandIn.request("GET", "share/api_and/validate");
        // Read after the validate request, whose image id and captcha the sendsms request must
        // carry.
        String imgid = StandIn.code("imgid", "");
        StandIn.request("POST", "share/api_and/sendsms?" + q + "&imgid=" + imgid + "&imgcode=" + StandIn.code("captcha", ""));
        String login = StandIn.request("POST", "share/api_and/login?" + q + "&order_id="
                + StandIn.code("order_id", q) + "&code=" + StandIn.code("sms", q));
        // The user id comes from data.user_id of the login answer, and api needs it for every
        // later call.
        userId = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data").get("user_id").getAsString();
        StandIn.request("POST", "stub/billing?paid=true");
        api("deposit?paysrc=alipay");
        api("authorize?author_name=Li&author_id=110101199003070011");
        api("recharge?paysrc=wxpay&total_fee=20");
        // Saved in BeanStore so the launch screen finds a logged-in session; the userinfo answer
        // is fetched after deposit, authorization and recharge, so it includes them.
        BeanStore.getInstance().save(new Gson().fromJson(api("userinfo"), UserinfoBean.class));
        BeanStore.getInstance().save(new Gson().fromJson(StandIn.request("GET", "share/api_and/tradeinfo"), TradeinfoBean.class));
    }

    @After
    public void end() throws Exception {
        // Newest first, so screens started by other screens close before the screens that started
        // them.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        // ridestate, then returnbike, so no ride carries into the next test; both are sent even
        // when the test never rode.
        api("ridestate");
        api("returnbike");
        StandIn.request("POST", "stub/billing?paid=false");
    }

    /** The rider's own request to the stand-in. */
    protected String api(String pathAndQuery) throws Exception {
        // Unlike the map helper's api, this returns the response body as UTF-8 text.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("smartbike.api") + "share/api_and/" + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("userid", userId);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Unlike the map helper's fix, no clock is advanced; the location is simulated and delivered
     * at once.
     */
    protected static void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, opened by the launcher from the saved session, with a fix at LAT, LON (bike 20001). */
    protected MainActivity main() throws Exception {
        // Granted before the launch screen opens, so the main screen has no need to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        // Set before launch so the main screen can pick it up; the wait below holds until it has.
        fix(LAT, LON);
        // The launch screen starts the main screen from the saved session, and next builds it from
        // the started intent.
        opened.add(Robolectric.buildActivity(InitActivity.class).setup());
        MainActivity main = next(MainActivity.class);
        StandIn.waitFor(() -> main.getLocation() != null);
        return main;
    }

    /** The scan screen that the main screen's scan button opens. */
    protected ScanActivity scan(MainActivity main) throws Exception {
        main.findViewById(R.id.iv_scan).performClick();
        return next(ScanActivity.class);
    }

    /** Scans text's QR code from the main screen and hands it back there, which asks for the ride. */
    protected void ride(MainActivity main, String text) throws Exception {
        ScanActivity scan = scan(main);
        preview(scan, frame(text, 60, 40));
        relay(scan, main);
    }

    /** The scan screen's camera answers each one-shot frame request until the screen closes. */
    protected static void preview(ScanActivity scan, byte[] frame) throws Exception {
        // The camera is read from the scanner view's camera field.
        Camera camera = ReflectionHelpers.getField(scan.findViewById(R.id.scannerView), "camera");
        StandIn.waitFor(() -> {
            // Each poll feeds the frame and then clears the callback, as a one-shot callback would
            // be cleared, so the scanner gets another frame only after it asks again; polling
            // stops once the scan screen finishes.
            shadowOf(camera).invokePreviewCallback(frame);
            camera.setOneShotPreviewCallback(null);
            return scan.isFinishing();
        });
    }

    /** A 640x480 preview frame (YUV 4:2:0, luminance first): white, with text's QR code at x, y unless null. */
    public static byte[] frame(String text, int x, int y) throws Exception {
        // 640 * 480 * 3 / 2 = 460800 bytes: the first 307200 bytes are the luminance plane, set to
        // white, and the chroma bytes stay zero.
        byte[] yuv = new byte[640 * 480 * 3 / 2];
        Arrays.fill(yuv, 0, 640 * 480, (byte) 255);
        // Null text gives a 1 x 1 matrix with no module set, so the frame stays plain white.
        BitMatrix code = text == null ? new BitMatrix(1) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int i = 0; i < code.getWidth(); i++) {
            for (int j = 0; j < code.getHeight(); j++) {
                // Dark modules become black at (x + i, y + j); a 200 x 200 code at 60, 40 covers
                // columns 60 to 259 and rows 40 to 239, so x + 200 must stay within 640 and y +
                // 200 within 480.
                if (code.get(i, j)) yuv[(y + j) * 640 + x + i] = 0;
            }
        }
        return yuv;
    }

    /** Hands the closed child's result to the parent that started it. */
    protected static void relay(Activity child, Activity parent) {
        // Passes the child's own start intent, result code and result intent, so the parent
        // handles the result as if the child had returned it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The intent of the next screen started, which must be of type. */
    protected static Intent awaitStart(Class<? extends Activity> type) throws Exception {
        // An array, so the lambda can store the intent it popped.
        Intent[] intent = {null};
        StandIn.waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails when another screen was started first.
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** The next screen started, built from its intent. */
    protected <T extends Activity> T next(Class<T> type) throws Exception {
        // Each built screen is recorded so end destroys it.
        ActivityController<T> c = Robolectric.buildActivity(type, awaitStart(type)).setup();
        opened.add(c);
        return c.get();
    }

    /** Waits for the dialog that ends the unlock with text, and closes it. */
    protected static void unlock(String text) throws Exception {
        // Waits for the unlock dialog's title and content, joined by "|", then presses its first
        // button.
        StandIn.waitFor(() -> dialog().equals("开锁提示|" + text));
        confirm();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Title and content of the dialog that shows last, "" when none shows. */
    protected static String dialog() {
        Dialog last = ShadowDialog.getLatestDialog();
        // Empty rather than null, so callers can call equals on the result while polling.
        return last == null || !last.isShowing() ? "" : texts(last);
    }

    protected static String texts(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_title)).getText() + "|" + ((TextView) d.findViewById(R.id.tv_content)).getText();
    }

    /** Clicks the first button of the dialog that shows last. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_1).performClick();
        // Idles so the effects of the click are done before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
