/*
 * Runs the app from its launcher under Robolectric and prints each screen it reaches. After
 * starting the StandIn server and building InitActivity, the loop idles the main looper each round
 * and checks for a newly started activity intent. When one appears, it prints the current screen
 * and builds the new activity from that intent. print gathers the visible texts of the screen and
 * of its own showing dialog, and collect walks the view tree depth-first.
 */
package com.dorvavio.smartbike;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvavio.smartbike.mvp.block.init.InitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (see README): runs the server stand-in and the app's launcher, InitActivity, under
 * Robolectric, and prints each screen the app shows (activity, title, visible texts) until it
 * settles (no new screen for 3 s). Not one of the tests: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        Activity screen = Robolectric.buildActivity(InitActivity.class).setup().get();
        // The counter goes back to 0 on each new screen, so the loop ends after 150 quiet rounds
        // of 20 ms, about 3 s without a new screen.
        for (int quiet = 0; quiet < 150; quiet++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are taken off the queue but not
            // followed.
            if (next != null && next.getComponent() != null) {
                print(screen);
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                quiet = 0;
            }
            Thread.sleep(20);
        }
        print(screen);
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and only while it still shows and belongs to this
        // screen.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== screen " + screen.getClass().getSimpleName()
                + (screen.isFinishing() ? " (closed)" : "") + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Falls back to the hint when a TextView is empty, so empty input fields still report
            // their prompt.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) texts.add(shown.toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
