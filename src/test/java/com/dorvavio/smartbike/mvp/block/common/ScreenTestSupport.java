/*
 * Helpers shared by the screen tests. logIn runs the HttpApi sign-in against the StandIn server
 * with a fresh phone number, reading the captcha, SMS and order codes from stub/codes. It then
 * waits until UserinfoBean and TradeinfoBean are both set. openMain lets the launcher move on to
 * MainActivity from that saved session. started and next read the intent recorded last and build
 * the activity through MapTestSupport. resetFileProvider, text and photo cover file sharing,
 * TextView reading and a picked image.
 */
package com.dorvavio.smartbike.mvp.block.common;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.widget.TextView;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.bean.instance.*;
import com.dorvavio.smartbike.mvp.block.init.InitActivity;
import com.dorvavio.smartbike.mvp.block.main.main.MapTestSupport;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.lzy.okgo.model.Response;
import org.robolectric.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the other screens: a logged-in user, the screens the app opens, a picked photo. */
public final class ScreenTestSupport {
    /**
     * Mixed into the phone number so two logins in the same millisecond still differ.
     */
    private static int count;

    private ScreenTestSupport() {
    }

    /** Logs a new user in through HttpApi (captcha, SMS code, login) and saves the trade info. */
    public static String logIn() throws Exception {
        // Ten times the millis plus the counter, modulo 10^8 and padded to eight digits after 137,
        // makes 11 digits. For example, millis 1234 and count 5 give 13700012345.
        String phone = String.format("137%08d", (System.currentTimeMillis() * 10 + count++) % 100000000);
        // Clearing both beans first makes the final waitFor wait for this login, not an earlier
        // one.
        UserinfoBean.setInstance(null);
        TradeinfoBean.setInstance(null);
        StandIn.request("GET", "share/api_and/validate");
        boolean[] sent = {false};
        HttpApi.getInstance().sendSms(phone, StandIn.code("imgid", ""), StandIn.code("captcha", ""),
                new JsonCallback<CommonBean>(CommonBean.class) {
                    @Override
                    protected void handleResponse(Response<CommonBean> response) {
                        sent[0] = true;
                    }
                });
        // The login needs the SMS code issued for this phone, so it waits for the sendSms reply
        // first.
        StandIn.waitFor(() -> sent[0]);
        HttpApi.getInstance().login(phone, StandIn.code("order_id", "phone=" + phone),
                StandIn.code("sms", "phone=" + phone), "", new HttpApi.UserinfoCallback());
        HttpApi.getInstance().getTradeInfo(new HttpApi.TradeinfoCallback());
        StandIn.waitFor(() -> UserinfoBean.getInstance() != null && TradeinfoBean.getInstance() != null);
        return phone;
    }

    /** The main screen, opened by the launcher screen from the saved session. */
    public static MainActivity openMain() throws Exception {
        MapTestSupport.start(InitActivity.class, new Intent(RuntimeEnvironment.getApplication(), InitActivity.class));
        // Waits until InitActivity has started its next screen, which can follow network replies.
        StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MainActivity main = next(MainActivity.class);
        // Cleared so later started() calls only see intents from the screen under test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    public static <T extends Activity> T openFromDrawer(MainActivity main, int itemId, Class<T> type) {
        ((NavigationView) main.findViewById(R.id.nav)).getMenu().performIdentifierAction(itemId, 0);
        return next(type);
    }

    /** The intent of the activity started last. */
    public static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each started intent is read
        // once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the screen started last, with the intent that started it. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return MapTestSupport.start(type, intent);
    }

    /** FileProvider keeps the roots of the first app data dir it saw, and each test has a new one. */
    public static void resetFileProvider() throws Exception {
        // Clearing the private static sCache map makes the next FileProvider lookup read the
        // current test's data dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A real PNG photo in the app's cache dir, as a gallery would hand it over. */
    public static File photo(Activity screen) throws Exception {
        File photo = new File(screen.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", photo);
        return photo;
    }
}
