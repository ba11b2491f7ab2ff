/*
 * Opens the ride history through WalletTestBase, pages through the list, and checks the first
 * row's date-time pattern, bike number and fee text.
 */
package com.dorvavio.smartbike.mvp.block.bikehistory;

import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.mvp.block.wallet.WalletTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BikeHistoryActivityTest extends WalletTestBase {

    @Test
    public void listsRidesPageByPage() throws Exception {
        View row = pageThrough(open(BikeHistoryActivity.class, null).getWindow().getDecorView()).getChildAt(0);
        // Only the yyyy-MM-dd HH:mm:ss shape of the date is checked, not a fixed value.
        assertTrue(text(row.findViewById(R.id.tv_date)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("车牌号码20001", text(row.findViewById(R.id.tv_number)));
        assertEquals("骑行费用1.0元", text(row.findViewById(R.id.tv_price)));
    }
}
