/*
 * Checks that ConfirmDialog.configure hides each part it gets no value for and shows the rest. It
 * reads the visibility of the picture layout, the title, the content and the two buttons as a
 * string of V and G. An empty dialog still keeps a minimum of two lines for its content. A button
 * given an action runs it, here dismissing the dialog.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import com.dorvavio.smartbike.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private static String shown(Dialog dialog) {
        String s = "";
        for (int id : new int[]{R.id.layout, R.id.tv_title, R.id.tv_content, R.id.bt_1, R.id.bt_2}) {
            s += dialog.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : 'G';
        }
        return s;
    }

    @Test
    public void emptyTitleContentPictureAndButtonsAreHidden() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // A zero picture, empty strings and null text and action must all count as absent.
        new ConfirmDialog(host).configure(0, "", null, "", null).show();
        Dialog empty = ShadowDialog.getLatestDialog();
        assertEquals("GGGGG", shown(empty));
        assertEquals(2, ((TextView) empty.findViewById(R.id.tv_content)).getMinLines());

        new ConfirmDialog(host).configure(R.mipmap.ic_launcher, "提示", "内容", "确定", ConfirmDialog::dismiss).show();
        Dialog full = ShadowDialog.getLatestDialog();
        // Only one button text is given, so bt_1 shows and bt_2 stays gone.
        assertEquals("VVVVG", shown(full));
        full.findViewById(R.id.bt_1).performClick();
        assertFalse(full.isShowing());
    }
}
