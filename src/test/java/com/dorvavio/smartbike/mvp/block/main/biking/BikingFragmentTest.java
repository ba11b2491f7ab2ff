/*
 * Rides from the main screen through RideTestBase helpers. The first test tries an unknown bike, a
 * broken smart lock and a working one, and checks the progress dialog and the riding panel. The
 * second rides a mechanical-lock bike, moves clock and position, checks the panel's figures, ends
 * the ride and checks where the bike is now listed. It then rides the same bike again and returns
 * it to its start point.
 */
package com.dorvavio.smartbike.mvp.block.main.biking;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.mvp.block.finishbiking.FinishBikingActivity;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.block.mechanicallock.MechanicalLockActivity;
import com.dorvavio.smartbike.mvp.block.scan.RideTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BikingFragmentTest extends RideTestBase {

    @Test
    public void smartLockUnlocksUnderProgressDialogThenRidingPanelShows() throws Exception {
        MainActivity main = main();
        ride(main, "99999");
        // An unknown number is refused with a server toast.
        StandIn.waitFor(() -> "车辆编号不存在".equals(ShadowToast.getTextOfLatestToast()));

        ride(main, "10009");
        unlock("车锁已损坏，开锁失败");
        ride(main, "10001");
        unlock("开锁成功，请用车");
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The progress dialog is the second-to-last dialog shown.
        Dialog progress = shown.get(shown.size() - 2);
        assertTrue(texts(progress).startsWith("正在开锁中"));
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb)).getProgress());
        // The bar reached 100 and the dialog was dismissed.
        assertFalse(progress.isShowing());

        StandIn.waitFor(() -> main.findViewById(R.id.tv_number) != null && text(main, R.id.tv_number).equals("10001"));
        // For this smart-lock ride, the finish button stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_finishbiking).getVisibility());
        main.findViewById(R.id.tv_problem).performClick();
        assertTrue(dialog().contains("请联系客服: 400-000-0000"));
    }

    @Test
    public void ridingPanelCountsTimeFeeAndDistanceAndReturnsBikeWhereItStands() throws Exception {
        MainActivity main = main();
        ride(main, "20001");
        // Bike 20001 opens the mechanical lock screen.
        awaitStart(MechanicalLockActivity.class);
        StandIn.waitFor(() -> main.findViewById(R.id.tv_number) != null && text(main, R.id.tv_number).equals("20001"));
        // Advancing by 600 makes the panel time read 00:10.
        StandIn.request("POST", "stub/clock?advance=600");
        fix(30.2799, LON);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The new fix puts the rider 0.1 km away.
        StandIn.waitFor(() -> text(main, R.id.tv_distance).equals("0.1千米"));
        assertEquals("4.0千卡", text(main, R.id.tv_cal));
        assertTrue(text(main, R.id.tv_time).startsWith("00:10:"));
        assertEquals("1.0元", text(main, R.id.tv_money));

        main.findViewById(R.id.tv_finishbiking).performClick();
        // dialog() gives the shown dialog's texts joined by "|".
        assertEquals("骑行提示|请确认是否结束骑行\n", dialog());
        confirm();
        awaitStart(FinishBikingActivity.class);
        // The query box runs 30.27985 to 30.27995 and 120.15895 to 120.15905, which contains the
        // end fix at 30.2799, so bike 20001 must be listed there.
        assertTrue(StandIn.request("GET", "share/api_and/bikemap?topleft_lat=30.27985&topleft_lon=120.15895"
                + "&bottomright_lat=30.27995&bottomright_lon=120.15905").contains("\"bike_code\":\"20001\""));
        // The bike goes back to where it stood.
        api("ride?key_code=20001");
        // A second ride is started and returned at LAT, LON so later tests find the bike in place.
        api("returnbike?lat=" + LAT + "&lon=" + LON);
    }
}
