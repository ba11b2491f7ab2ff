/*
 * Drives the feedback screen opened from the main screen. Commit is refused until a problem type
 * is checked, and each row's box keeps its state when the row is rebound. A photo is added,
 * deleted and added again. Commit then sends the checked types, bike number, text, photo and the
 * simulated GPS fix. The server's last stored report is read back and checked field by field.
 */
package com.dorvavio.smartbike.mvp.block.feedback.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.*;
import android.net.Uri;
import android.support.v7.widget.*;
import android.widget.*;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.mvp.block.common.ScreenTestSupport;
import com.dorvavio.smartbike.mvp.block.main.main.MapTestSupport;
import com.google.gson.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FeedbackActivityTest {

    @After
    public void tearDown() {
        // Runs after every test, including a failing one.
        MapTestSupport.end();
    }

    /**
     * Taps the first photo cell, expects a content picker started for a result, answers it with
     * the file from ScreenTestSupport.photo, and waits until the grid has two cells. It assumes
     * the grid holds only the upload cell when called.
     */
    private static void pickPhoto(Activity screen, RecyclerView photos) throws Exception {
        photos.getChildAt(0).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ScreenTestSupport.photo(screen))));
        StandIn.waitFor(() -> photos.getChildCount() == 2);
    }

    @Test
    public void reportsCheckedTypesNumberTextPhotoAndPosition() throws Exception {
        StandIn.start();
        ScreenTestSupport.resetFileProvider();
        ScreenTestSupport.logIn();
        // Location permission is granted before the screen opens so the fix simulated below can
        // reach it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScreenTestSupport.openMain().findViewById(R.id.iv_feedback).performClick();
        FeedbackActivity screen = ScreenTestSupport.next(FeedbackActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        fix.setTime(System.currentTimeMillis());
        // These coordinates come back in the report as lat 30.25 and lon 120.5.
        shadowOf(screen.getSystemService(LocationManager.class)).simulateLocation(fix);

        RecyclerView grid = screen.findViewById(R.id.for_problemFragment).findViewById(R.id.rv);
        // Six problem types, laid out two per row.
        assertEquals(6, grid.getChildCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        screen.findViewById(R.id.bt_commit).performClick();
        // With no type checked, commit is rejected with this toast.
        assertEquals("请至少选择一种问题类型", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(0).findViewById(R.id.cbt_title).performClick();
        // Rows 0 and 2 are checked; the report sends them as "1,3", each id being the position
        // plus one.
        grid.getChildAt(2).findViewById(R.id.cbt_title).performClick();
        // A box recycled for another row shows that row's state; the checked row stays checked.
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        // Binds row 1's data into row 0's holder, as recycling would.
        grid.getAdapter().bindViewHolder(first, 1);
        assertFalse(((CheckBox) first.itemView.findViewById(R.id.cbt_title)).isChecked());
        grid.getAdapter().bindViewHolder(first, 0);
        assertTrue(((CheckBox) first.itemView.findViewById(R.id.cbt_title)).isChecked());

        RecyclerView photos = screen.findViewById(R.id.for_pickPictureFragment).findViewById(R.id.rv);
        assertEquals("点击上传", ((TextView) photos.getChildAt(0)).getText().toString());
        pickPhoto(screen, photos);
        photos.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        // Deleting the only photo takes the grid back to the upload cell alone.
        StandIn.waitFor(() -> photos.getChildCount() == 1);
        pickPhoto(screen, photos);
        // Clears earlier starts so the null check below sees only what the next click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        photos.getChildAt(0).performClick();
        assertNull(ScreenTestSupport.started());
        photos.getChildAt(1).findViewById(R.id.tv_title).performClick();
        assertEquals("image/*", ScreenTestSupport.started().getType());

        ((EditText) screen.findViewById(R.id.et_number)).setText("10001");
        ((EditText) screen.findViewById(R.id.et_info)).setText("刹车失灵");
        screen.findViewById(R.id.bt_commit).performClick();
        StandIn.waitFor(screen::isFinishing);
        assertEquals("反馈已提交，感谢您的支持", ShadowToast.getTextOfLatestToast());
        // Reads every stored report from the stub and takes the last one, which is the one just
        // sent.
        JsonArray reports = JsonParser.parseString(StandIn.request("GET", "stub/reports")).getAsJsonObject().getAsJsonArray("reports");
        JsonObject report = reports.get(reports.size() - 1).getAsJsonObject();
        // The fields are joined with "|" so a single assertion shows all of them when it fails.
        assertEquals("1,3|10001|刹车失灵|30.25|120.5", report.get("wrong_id").getAsString() + "|" + report.get("bike_code").getAsString()
                + "|" + report.get("wrong_info").getAsString() + "|" + report.get("lat").getAsString() + "|" + report.get("lon").getAsString());
        // A photo was picked, so wrong_img must not be JSON null.
        assertFalse(report.get("wrong_img").isJsonNull());
    }
}
