/*
 * Builds 150 WaitingDialogs and checks the indicator each one picks, read from the avi view's
 * content description. Every pick must be one of WaitingDialog.indicators, and all of them must
 * turn up across the runs. A null content must leave tv_content gone each time.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.view.View;
import com.dorvavio.smartbike.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WaitingDialogTest {

    @Test
    public void randomIndicatorStaysInRangeAndEmptyContentIsHidden() {
        android.app.Activity host = Robolectric.setupActivity(android.support.v7.app.AppCompatActivity.class);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 150; i++) {
            View view = new WaitingDialog(host).configure("正在提交反馈...", null).dialog.getCustomView();
            seen.add(view.findViewById(R.id.avi).getContentDescription().toString());
            assertEquals(View.GONE, view.findViewById(R.id.tv_content).getVisibility());
        }
        assertEquals(new HashSet<>(Arrays.asList(WaitingDialog.indicators)), seen);
    }
}
