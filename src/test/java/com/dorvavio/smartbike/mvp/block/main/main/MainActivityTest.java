/*
 * Robolectric tests of the main map screen, each run with a new user that setUp logs in through
 * MapTestSupport, so the user, trade and settings singletons are fresh for every test. Tests drive
 * the screen through clicks, key events, GPS locations and direct calls to its presenter. They
 * read results from the map's markers and polylines, the latest toast and dialog, and the queue of
 * started activities. tearDown destroys every opened screen, because the support list of
 * controllers is static and shared between tests.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.base.basemap.maputil.MarkBehavior;
import com.dorvavio.smartbike.bean.httpbean.BikemapBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.block.about.about.AboutActivity;
import com.dorvavio.smartbike.mvp.block.bikehistory.BikeHistoryActivity;
import com.dorvavio.smartbike.mvp.block.common.webview.WebViewActivity;
import com.dorvavio.smartbike.mvp.block.credit.credit.CreditActivity;
import com.dorvavio.smartbike.mvp.block.feedback.feedback.FeedbackActivity;
import com.dorvavio.smartbike.mvp.block.init.InitActivity;
import com.dorvavio.smartbike.mvp.block.invite.InviteActivity;
import com.dorvavio.smartbike.mvp.block.userinfo.userinfo.UserinfoActivity;
import com.dorvavio.smartbike.mvp.block.wallet.WalletActivity;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;

import javax.imageio.ImageIO;

import static com.dorvavio.smartbike.mvp.block.main.main.MapTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Application context, used for the cache directory, resources and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Creates a user with its own phone number, so no state of an earlier test's user carries
        // over.
        logIn();
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys every screen the test opened; without it those screens would
        // stay alive into the next test.
        end();
    }

    private static void idle() {
        // Runs all tasks posted to the main looper, so posted UI work is done before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog exists or the latest one is dismissed, which lets waitFor poll this
        // until a dialog shows.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String page() {
        // Pops the next started intent, so each call consumes one start; the assertion fails if
        // that start is not the web page screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void drawerShowsUserAndOpensScreens() throws Exception {
        // A 40 x 20 picture, twice as wide as it is tall, so the drawer's head image can be
        // recognised as this upload by its shape.
        File avatar = new File(app.getCacheDir(), "avatar.png");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", avatar);
        boolean[] sent = {false};
        // The upload must be answered before the screen opens; the callback sets sent[0], which
        // the wait below polls.
        HttpApi.getInstance().uploadUserIcon(avatar, replied(sent));
        StandIn.waitFor(() -> sent[0]);
        MainActivity main = open();
        assertEquals(UserinfoBean.getInstance().getData().getNickname(), ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        ImageView head = main.findViewById(R.id.iv_head);
        // Waits for the image load: a drawable whose width is twice its height, as with 40 x 20,
        // is the uploaded picture.
        StandIn.waitFor(() -> head.getDrawable() != null && head.getDrawable().getIntrinsicWidth() == 2 * head.getDrawable().getIntrinsicHeight());

        NavigationView nav = main.findViewById(R.id.nav);
        // Parallel arrays: the menu item at index i must start the screen at index i.
        int[] items = {R.id.menu_wallet, R.id.menu_credit, R.id.menu_bikehistory, R.id.menu_invite, R.id.menu_about};
        Class<?>[] screens = {WalletActivity.class, CreditActivity.class, BikeHistoryActivity.class, InviteActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            // next() consumes one start per item, so an extra start would shift every later
            // comparison.
            assertEquals(screens[i].getName(), next());
        }
        head.performClick();
        assertEquals(UserinfoActivity.class.getName(), next());
        main.findViewById(R.id.iv_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), next());
        // The guide page address carries the mine_ownerId integer resource; both the drawer guide
        // item and the help button must open it.
        String guide = "http://www.bikeshare.example/share/app/guide?ownerid=" + app.getResources().getInteger(R.integer.mine_ownerId);
        nav.getMenu().performIdentifierAction(R.id.menu_guiding, 0);
        assertEquals(guide, page());
        main.findViewById(R.id.menu_userhelp).performClick();
        assertEquals(guide, page());
    }

    private static List<String> bikes(AMap map) {
        List<String> list = new ArrayList<>();
        // Each marker as "lat,lon" in map order, using Java's shortest double text (30.28 prints
        // as "30.28"), so the list comparisons also check marker order.
        for (Marker m : map.getMapScreenMarkers()) list.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        return list;
    }

    @Test
    public void nearbyBikesFollowTheVisibleBox() throws Exception {
        // Billing is switched to paid for deposit, authorization and recharge, then back to unpaid
        // before bike 20002 is ridden.
        StandIn.request("POST", "stub/billing?paid=true");
        api("deposit?paysrc=alipay&type=1");
        api("authorize?author_name=Zhang&author_id=110101199003070011");
        api("recharge?paysrc=wxpay&total_fee=20");
        StandIn.request("POST", "stub/billing?paid=false");
        api("ride?key_code=20002&lat=30.2785&lon=120.162");
        // The screen only sees the ride after the user info is fetched again.
        refreshUser();
        MainActivity main = open();
        AMap map = map(main);
        fix(30.2800, 120.1600);
        // The real sleep gives the bike request time to answer before idle delivers it; during a
        // ride no marker may appear.
        Thread.sleep(300);
        idle();
        assertEquals("riding: no bikes", 0, map.getMapScreenMarkers().size());

        // Returning the bike at 30.2785, 120.162 places it among the nearby bikes below.
        api("returnbike?lat=30.2785&lon=120.162");
        refreshUser();
        // At zoom 17 the 400 px box spans about 0.0043 degrees of longitude and 0.0037 of latitude.
        map(main);
        // Centres the map on the last location and loads the bikes of the visible box.
        main.findViewById(R.id.iv_resume).performClick();
        // Around 30.28, 120.16 the box runs about 30.27815 to 30.28185 and 120.15785 to 120.16215,
        // so all four bikes, the returned one included, fall inside.
        StandIn.waitFor(() -> bikes(map).equals(Arrays.asList("30.28,120.16", "30.281,120.1615", "30.279,120.159", "30.2785,120.162")));
        Marker first = map.getMapScreenMarkers().get(0);
        // Around 30.2815, 120.159 the box is about 30.27965 to 30.28335 and 120.15685 to
        // 120.16115: 120.1615 lies east of it, 30.279 and 30.2785 south, so only the first bike
        // and one new bike remain.
        fix(30.2815, 120.1590);
        map(main);
        main.findViewById(R.id.iv_resume).performClick();
        StandIn.waitFor(() -> bikes(map).equals(Arrays.asList("30.28,120.16", "30.282,120.158")));
        // The bike present in both loads keeps its Marker object rather than getting a new one.
        assertSame(first, map.getMapScreenMarkers().get(0));
    }

    @Test
    public void routeToABike() throws Exception {
        MainActivity main = open();
        AMap map = map(main);
        // Moving the camera alone loads the bikes of the box, even with no location yet.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.2800, 120.1600), 17f));
        StandIn.waitFor(() -> map.getMapScreenMarkers().size() == 4);
        Marker bike = map.getMapScreenMarkers().get(1);
        // Without a location a marker tap only shows a toast and opens no loading dialog.
        map.clickMarker(bike);
        assertEquals("请等待定位完成", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        fix(30.2800, 120.1600);
        LatLng here = new LatLng(30.28, 120.16), corner = new LatLng(30.281, 120.16), there = bike.getPosition();
        // Runs twice to check that a cleared route can be requested again from the same marker.
        for (int i = 0; i < 2; i++) {
            map.clickMarker(bike);
            // The tap first shows a dialog while the route is fetched.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The info window is reached through the parent of its subtitle view.
            View window = (View) main.findViewById(R.id.tv_littleTitle).getParent();
            assertEquals("0.2千米", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("364步", ((TextView) window.findViewById(R.id.tv_littleTitle)).getText().toString());
            // Once the queued route result runs, the loading dialog is dismissed.
            idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // From the start through both steps' points (north, then east) to the end.
            assertEquals(Arrays.asList(here, here, corner, corner, there, there), map.getPolylines().get(0).getPoints());
            assertEquals("4 bikes, 2 steps, start and end", 8, map.getMapScreenMarkers().size());
            // A map tap and a tap on the info window both clear the route: the polyline, the step,
            // start and end markers and the info window go, leaving the four bike markers.
            if (i == 0) map.clickMap(here);
            else window.performClick();
            assertEquals(0, map.getPolylines().size());
            assertEquals(4, map.getMapScreenMarkers().size());
            assertNull(map.getInfoWindowMarker());
        }
    }

    @Test
    public void backTwiceWithin2sExits() throws Exception {
        MainActivity main = open();
        // Gaps before each press: at 0 s the hint shows; 2.5 s is past the 2 s window, so the hint
        // shows again; 1.5 s after that the screen finishes without a toast.
        for (long pause : new long[]{0, 2500, 1500}) {
            // Cleared so each pass sees only its own toast.
            ShadowToast.reset();
            Thread.sleep(pause);
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(pause == 1500, main.isFinishing());
            assertEquals(pause == 1500 ? null : "再按一次退出程序", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The device's connection, with the type name Android gives it. */
    private void network(int type, String name) {
        // newInstance sets no type name, so mTypeName is written by reflection; the active network
        // then reports both type and name.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void versionUpdateDownloadsThenChecksThePackage() throws Exception {
        // A file the stand-in serves (not an APK): the captcha picture.
        trade("down_url", JsonParser.parseString(StandIn.request("GET", "share/api_and/validate"))
                .getAsJsonObject().getAsJsonObject("data").get("imgurl").getAsString());
        // Version 9.9 makes the screen offer an update, as the dialog text below shows.
        trade("version", "9.9");
        network(ConnectivityManager.TYPE_WIFI, "WIFI");
        open();
        // On Wi-Fi the download starts at once with a toast, and the dialog shows only when it is
        // done.
        assertEquals("正在后台下载最新版本中...", ShadowToast.getTextOfLatestToast());
        StandIn.waitFor(() -> dialogText(R.id.tv_content) != null);
        assertEquals("共享单车V9.9版本已发布，无需流量即可更新到最新版本", dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_1).performClick();
        // The downloaded file is not an installable package, so the install button ends in the
        // check-failed toast.
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        ShadowToast.reset();
        open();
        // On mobile data the dialog comes first with a data warning, and no toast shows because
        // nothing downloads before bt_1 is clicked.
        assertTrue(dialogText(R.id.tv_content).startsWith("您当前正处于 3G/4G GPRS 网络中\n共享单车V9.9版本已发布"));
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_1).performClick();
        // The download then runs in the background, so its toast is awaited.
        StandIn.waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));

        // With an empty down_url neither a download nor a dialog starts, although the version is
        // still 9.9.
        trade("down_url", "");
        ShadowToast.reset();
        ShadowDialog.reset();
        open();
        // Sleep and idle give background work time to appear before asserting that none did.
        Thread.sleep(300);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void splashTapOpensThePushPage() throws Exception {
        // Tapping the splash picture makes the launch screen start the main screen; its intent is
        // captured here and built later.
        start(InitActivity.class, new Intent(app, InitActivity.class)).findViewById(R.id.iv_pic).performClick();
        Intent[] main = {null};
        StandIn.waitFor(() -> (main[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // push_url is set after the launch screen has run and before the main screen is built, so
        // the main screen reads it on creation.
        trade("push_url", "http://www.bikeshare.example/share/page/ad");
        start(MainActivity.class, main[0]);
        assertEquals("http://www.bikeshare.example/share/page/ad", page());
    }

    @Test
    public void refusedPermissionWarns() {
        // Only the camera is denied, so it is the one permission the screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = open();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // Answers the request as denied, which brings up the warning dialog.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("SmartBike提示", dialogText(R.id.tv_title));
        assertEquals("拒绝权限请求将导致APP出现致命异常！", dialogText(R.id.tv_content));
    }

    private static MarkBehavior bike(String id, double lat, double lon) {
        // Gson accepts the unquoted names and single quotes; the result is a bike list entry, used
        // here as a MarkBehavior.
        return new Gson().fromJson("{id:'" + id + "',lat:" + lat + ",lon:" + lon + "}", BikemapBean.DataBean.ListBean.class);
    }

    @Test
    public void markerDiffKeepsEqualBikesAndSwapsTheRest() throws Exception {
        MainActivity main = open();
        // Reading by reflection needs the field to stay named presenter.
        MainPresenterView view = ReflectionHelpers.getField(main, "presenter"); // the screen's map block
        AMap map = map(main);
        MarkBehavior a = bike("1", 30.28, 120.16), b = bike("2", 30.281, 120.1615), c = bike("3", 30.279, 120.159);

        // Two loads at once: the second diffs against the first one's markers, so none is doubled.
        view.showBikes(new ArrayList<>(Arrays.asList(a, b)));
        view.showBikes(new ArrayList<>(Arrays.asList(a, b)));
        // The sleeps and the repeated wait check that the list is still two markers after both
        // loads have settled, not just at one moment.
        Thread.sleep(200);
        StandIn.waitFor(() -> bikes(map).equals(Arrays.asList("30.28,120.16", "30.281,120.1615")));
        Thread.sleep(200);
        StandIn.waitFor(() -> bikes(map).equals(Arrays.asList("30.28,120.16", "30.281,120.1615")));
        Marker markerOfB = map.getMapScreenMarkers().get(1);
        for (int i = 0; i < 2; i++) {
            // An equal bike (a new object from a new load) keeps its marker; a repeated load adds none.
            view.showBikes(new ArrayList<>(Arrays.asList(bike("2", 30.281, 120.1615), c)));
            Thread.sleep(200);
            StandIn.waitFor(() -> bikes(map).equals(Arrays.asList("30.281,120.1615", "30.279,120.159")));
            // Identity, not equality: bike 2's marker survives both loads.
            assertSame(markerOfB, map.getMapScreenMarkers().get(0));
        }
        // The same bike at another place is another bike: its marker is replaced.
        view.showBikes(new ArrayList<>(Arrays.asList(bike("2", 30.282, 120.1615), c)));
        // Bike 3's kept marker stays first; the replacement marker for bike 2 is added after it.
        StandIn.waitFor(() -> bikes(map).equals(Arrays.asList("30.279,120.159", "30.282,120.1615")));
        // An empty load removes every marker.
        view.showBikes(new ArrayList<>());
        StandIn.waitFor(() -> bikes(map).isEmpty());
    }
}
