/*
 * Rides bike 10002 from the main screen. It moves the server clock, reports a new fix and closes
 * the lock on the server side, then checks the figures on the summary screen. Closing the summary
 * must leave the main screen with no ride number and with the scan button visible.
 */
package com.dorvavio.smartbike.mvp.block.finishbiking;

import android.os.Looper;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.block.scan.RideTestBase;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FinishBikingActivityTest extends RideTestBase {

    @Test
    public void closedLockEndsRideWithSummaryThenMainIsFreeAgain() throws Exception {
        MainActivity main = main();
        ride(main, "10002");
        unlock("开锁成功，请用车");
        StandIn.waitFor(() -> main.findViewById(R.id.tv_number) != null);
        // Advancing by 3000 makes the ride time read 00:50, which is 3000 seconds as fifty
        // minutes.
        StandIn.request("POST", "stub/clock?advance=3000");
        fix(30.2799, LON);
        StandIn.request("POST", "stub/lock?code=10002");
        // Runs five seconds of the main looper's fake time, after which the summary screen must
        // have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        FinishBikingActivity summary = next(FinishBikingActivity.class);
        assertEquals("行程费用:2.0元", text(summary, R.id.tv_orderMoney));
        assertTrue(text(summary, R.id.tv_time).startsWith("00:50:"));
        assertEquals("18.0元", text(summary, R.id.tv_balance));
        assertEquals("0张", text(summary, R.id.tv_freeCard));
        assertEquals("0.1千米", text(summary, R.id.tv_distance));
        // Fee, time, balance, free cards, distance and calories all come from this one ride.
        assertEquals("4.0千卡", text(summary, R.id.tv_cal));
        summary.findViewById(R.id.bt_finish).performClick();
        assertTrue(summary.isFinishing());
        StandIn.waitFor(() -> main.findViewById(R.id.tv_number) == null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_scan).getVisibility());
    }
}
