/*
 * Exercises DialogManager's stack of dialogs on an InputActivity. A ConfirmDialog is shown at the
 * bottom, then ProgressDialogs, ConfirmDialogs and WaitingDialogs are stacked above it and closed.
 * A shared ButtonAction copies its text into told[0] when it runs, which shows whether a dialog's
 * end action fired. The first test covers three cases: a progress run that reaches 100 (action,
 * then close), finishProgress ending a run early, and dismiss closing the newest dialog first. The
 * second test covers timed dialogs closed by hand, whose actions must never run and which must
 * close only once.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.app.Activity;

import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.mvp.block.input.InputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    /**
     * Stays null until the action runs; the second test relies on that.
     */
    private final String[] told = {null};

    private final BaseDialog.ButtonAction tell = new BaseDialog.ButtonAction() {
        @Override
        public void onClick(BaseDialog dialog) {
            // The first test expects the text passed to DialogManager.setActionText to arrive
            // here.
            told[0] = getText();
        }
    };

    private ProgressDialog progress(Activity screen, int duration) {
        ProgressDialog dialog = new ProgressDialog(screen).configure(0, "开锁", null).setDuration(duration).setAction(tell);
        DialogManager.show(dialog);
        return dialog;
    }

    @Test
    public void progressRunsEndWithActionAndDialogsCloseNewestFirst() throws Exception {
        Activity screen = Robolectric.buildActivity(InputActivity.class).setup().get();
        ConfirmDialog bottom = new ConfirmDialog(screen).configure(0, "提示", "底层", "确定", d -> d.dismiss());
        DialogManager.show(bottom);

        // animateProgress carries the bar to 100, where the run ends: action (with its text), then close.
        ProgressDialog first = progress(screen, 90000);
        DialogManager.setActionText("开锁成功，请用车");
        DialogManager.animateProgress(100);
        StandIn.waitFor(() -> told[0] != null);
        assertEquals("开锁成功，请用车", told[0]);
        assertEquals(100, first.getProgress());
        assertFalse(first.getDialog().isShowing());

        // finishProgress ends a run early; the bar keeps its value.
        ProgressDialog second = progress(screen, 90000);
        DialogManager.finishProgress();
        StandIn.waitFor(() -> !second.getDialog().isShowing());
        assertTrue(second.getProgress() < 98);

        // With a confirm dialog on top finishProgress does nothing; dismiss closes the newest first.
        DialogManager.finishProgress();
        ProgressDialog third = progress(screen, 0);
        DialogManager.dismiss();
        assertFalse(third.getDialog().isShowing());
        assertTrue(bottom.getDialog().isShowing());
        DialogManager.dismiss();
        assertFalse(bottom.getDialog().isShowing());

        // An unlock answer after its progress dialog timed out finds no dialog and changes nothing.
        DialogManager.setActionText("开锁成功，请用车");
        DialogManager.animateProgress(100);
        DialogManager.finishProgress();
    }

    @Test
    public void timedDialogsClosedByHandRunNoActionAndCloseOnce() throws Exception {
        Activity screen = Robolectric.buildActivity(InputActivity.class).setup().get();
        ConfirmDialog bottom = new ConfirmDialog(screen).configure(0, "提示", "底层", "确定", d -> d.dismiss());
        DialogManager.show(bottom);
        // A non-null text, so told[0] would become "timed" if any action ran.
        tell.setText("timed");
        // The durations 980 and 300 are shorter than the 1500 ms sleep below, so each timer would
        // run out during it if dismissing left the timer running.
        progress(screen, 980);
        DialogManager.dismiss();
        DialogManager.show(new ConfirmDialog(screen).configure(0, "提示", null, null, null).setDuration(300).setAction(tell));
        DialogManager.dismiss();
        DialogManager.show(new WaitingDialog(screen).configure("请稍候", null).setDuration(300).setAction(tell));
        DialogManager.dismiss();
        Thread.sleep(1500);
        StandIn.waitFor(() -> true);
        assertEquals(null, told[0]);
        // bottom still showing proves that no timed dialog closed a second time and took the next
        // dialog down with it.
        assertTrue(bottom.getDialog().isShowing());
        DialogManager.dismiss();
        assertFalse(bottom.getDialog().isShowing());
    }
}
