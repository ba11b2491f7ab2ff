/*
 * Checks that riding bike 20001 opens the lock screen showing its number and password, and that
 * the finish button warns in a dialog and closes the screen once confirmed; RideTestBase supplies
 * the rider, main screen and ride.
 */
package com.dorvavio.smartbike.mvp.block.mechanicallock;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.block.scan.RideTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MechanicalLockActivityTest extends RideTestBase {

    @Test
    public void passwordScreenShowsBikeAndPasswordAndClosesAfterWarning() throws Exception {
        MainActivity main = main();
        ride(main, "20001");
        MechanicalLockActivity lock = next(MechanicalLockActivity.class);
        assertEquals("20001", text(lock, R.id.tv_bike_number));
        assertEquals("1234", text(lock, R.id.tv_bike_pwd));

        lock.findViewById(R.id.bt_finish).performClick();
        assertEquals("提示|退出后无法查看密码", dialog());
        confirm();
        assertTrue(lock.isFinishing());
    }
}
