/*
 * Opens the personal-info screen the way a user does, by logging in, opening main and tapping the
 * avatar in the drawer header. It then checks the header, the three setting rows and the credit
 * link. It also covers the nickname dialog, including the empty-name case; the avatar pick, crop
 * and upload chain answered through shadow activity results; and logout, confirmed or cancelled.
 * Each test gets a new login in setUp, and MapTestSupport.end() runs after it.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfo;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.block.common.ScreenTestSupport;
import com.dorvavio.smartbike.mvp.block.main.main.MapTestSupport;
import com.dorvavio.smartbike.mvp.block.credit.credit.CreditActivity;
import com.dorvavio.smartbike.mvp.block.login.login.LoginActivity;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.data.BeanStore;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;

import static com.dorvavio.smartbike.mvp.block.common.ScreenTestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class UserinfoActivityTest {
    /**
     * This is the logged-in number, which the expected nickname and the bound-phone row are built
     * from.
     */
    private String phone;
    private MainActivity main;
    private UserinfoActivity screen;

    @Before
    public void setUp() throws Exception {
        // StandIn.start() must run before logIn(), which talks to it.
        StandIn.start();
        phone = ScreenTestSupport.logIn();
        main = ScreenTestSupport.openMain();
        // The screen is opened only through the drawer header's avatar tap, and next() then
        // returns the UserinfoActivity that the tap started.
        drawerHeader().findViewById(R.id.iv_head).performClick();
        screen = ScreenTestSupport.next(UserinfoActivity.class);
    }

    @After
    public void tearDown() {
        MapTestSupport.end();
    }

    private View drawerHeader() {
        return ((NavigationView) main.findViewById(R.id.nav)).getHeaderView(0);
    }

    /**
     * Rows fill in asynchronously, so the method waits until exactly three children exist before
     * reading the title and data of one, for example "绑定手机号=" followed by the phone number.
     */
    private String row(int position) throws Exception {
        RecyclerView rows = screen.findViewById(R.id.rv);
        StandIn.waitFor(() -> rows.getChildCount() == 3);
        View row = rows.getChildAt(position);
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + "=" + ((TextView) row.findViewById(R.id.tv_data)).getText();
    }

    @Test
    public void showsNicknameCreditAndSettings() throws Exception {
        assertEquals("个人信息", text(screen, R.id.tv_toolTitle));
        // The default nickname is "用户" followed by the phone number from its eighth character on.
        assertEquals("用户" + phone.substring(7), text(screen, R.id.tv_name));
        assertEquals("我的信用:100", text(screen, R.id.tv_credit));
        assertEquals("昵称=用户" + phone.substring(7), row(0));
        assertEquals("绑定手机号=" + phone, row(1));
        assertEquals("实名认证=未实名认证", row(2));
        screen.findViewById(R.id.tv_credit).performClick();
        assertEquals(CreditActivity.class.getName(), ScreenTestSupport.started().getComponent().getClassName());
    }

    private void enterNickname(String name) throws Exception {
        // The row is read here only to wait until the rows exist, so the tap below has a child to
        // click.
        row(0);
        ((RecyclerView) screen.findViewById(R.id.rv)).getChildAt(0).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void nicknameDialogRenamesOnScreenAndInDrawer() throws Exception {
        String old = text(screen, R.id.tv_name);
        // An empty name is submitted first; the 300 ms sleep and a main-looper idle give any reply
        // time to land, and the nickname must still be the old one.
        enterNickname("");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(old, UserinfoBean.getInstance().getData().getNickname());

        enterNickname("小明");
        // A real name has to reach three places: the screen header, the drawer header on main, and
        // the nickname row.
        StandIn.waitFor(() -> text(screen, R.id.tv_name).equals("小明"));
        assertEquals("小明", ((TextView) drawerHeader().findViewById(R.id.tv_name)).getText().toString());
        // findViewById returns the first tv_data under the screen, which is the nickname row.
        StandIn.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_data)).getText().toString().equals("小明"));
    }

    @Test
    public void avatarIsPickedCroppedCompressedAndUploaded() throws Exception {
        ImageView head = screen.findViewById(R.id.iv_head);
        // The placeholder drawable is kept so that the last wait can tell when the uploaded
        // picture replaces it.
        Drawable placeholder = head.getDrawable();
        assertNotNull(placeholder);
        head.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = ScreenTestSupport.photo(screen);
        // The picker is answered with a file URI, which must lead straight to a crop request.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop request must carry the picked file's URI as its data.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(photo), crop.getData());
        Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        // The crop is answered with a 320 by 320 bitmap in the "data" extra, and that bitmap is
        // what gets compressed and uploaded.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // The upload counts as done only once the user bean's userico path contains
        // "share/files/userico-".
        StandIn.waitFor(() -> UserinfoBean.getInstance().getData().getUserico().contains("share/files/userico-"));
        StandIn.waitFor(() -> head.getDrawable() != placeholder);
    }

    @Test
    public void logoutAsksThenClearsSessionAndEndsOnLogin() throws Exception {
        screen.findViewById(R.id.bt_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping bt_2 must only close the dialog: the screen stays open and the user bean stays
        // set.
        dialog.findViewById(R.id.bt_2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertNotNull(UserinfoBean.getInstance());

        screen.findViewById(R.id.bt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_1).performClick();
        // Logout work posted to the main looper runs here before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = ScreenTestSupport.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // The flags are masked, so other flags may be set, but both NEW_TASK and CLEAR_TASK must
        // be present.
        assertEquals(flags, login.getFlags() & flags);
        assertTrue(screen.isFinishing() && main.isFinishing());
        assertNull(UserinfoBean.getInstance());
        // The session is cleared in memory and also removed from BeanStore, so a restart would not
        // log back in.
        assertNull(BeanStore.getInstance().load(UserinfoBean.class));
    }
}
