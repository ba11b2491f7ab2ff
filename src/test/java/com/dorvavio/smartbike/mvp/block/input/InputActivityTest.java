/*
 * Opens scan from the main screen and then manual number entry. An empty number is refused with a
 * toast and the screen stays open. A full number is relayed back to scan, which finishes, and then
 * to main, which starts the mechanical lock screen with the ride data.
 */
package com.dorvavio.smartbike.mvp.block.input;

import android.widget.EditText;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RideBean;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.block.mechanicallock.MechanicalLockActivity;
import com.dorvavio.smartbike.mvp.block.scan.RideTestBase;
import com.dorvavio.smartbike.mvp.block.scan.ScanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InputActivityTest extends RideTestBase {

    @Test
    public void typedNumberGoesBackThroughScanToTheRide() throws Exception {
        MainActivity main = main();
        ScanActivity scan = scan(main);
        scan.findViewById(R.id.iv_input).performClick();
        InputActivity input = next(InputActivity.class);
        input.findViewById(R.id.bt_unlock).performClick();
        assertEquals("请输入完整车身编号", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());

        ((EditText) input.findViewById(R.id.et_number)).setText("20002");
        input.findViewById(R.id.bt_unlock).performClick();
        // relay, from RideTestBase, passes the input screen's result to scan.
        relay(input, scan);
        assertTrue(scan.isFinishing());
        relay(scan, main);
        RideBean ride = (RideBean) awaitStart(MechanicalLockActivity.class).getSerializableExtra("data");
        // The ride for bike 20002 carries bike_pwd 5678.
        assertEquals("5678", ride.getData().getBike_pwd());
    }
}
