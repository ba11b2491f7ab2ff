/*
 * Renders a view to a bitmap, and runs a seconds countdown on a TextView: a worker thread posts
 * each UI change to the Activity's UI thread, sleeps one second between numbers, then puts back
 * the look the view had before and calls an optional listener.
 */
package com.dorvavio.smartbike.util.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public class ViewHelper {
    /**
     * 截取View
     */
    public static Bitmap captureView(View v) {
        // Both specs are UNSPECIFIED, so the view measures to the size it asks for and is then
        // laid out at that size from the origin, giving it a size to draw at even when it is not
        // in a window.
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * background is a drawable resource and textColor a color resource; duration counts seconds,
     * and context must be an Activity because every UI change goes through runOnUiThread.
     */
    public static void startCountdown(final Context context, final TextView tv, final int background, final int textColor, final String textFormat, final int duration, final CountdownListener listener) {

        final Drawable originalBackground = tv.getBackground();
        final ColorStateList originalTextColors = tv.getTextColors();
        final String originalText = (String) tv.getText();

        final Thread countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv.setBackgroundResource(background);
                            tv.setTextColor(context.getResources().getColor(textColor));
                            tv.setEnabled(false);
                        }
                    });
                    // With duration 3 and format "%ds" the view shows 3s, 2s, 1s, one second
                    // apart; a duration of 0 or less skips straight to the restore.
                    for (int i = duration; i > 0; i--) {
                        final int j = i;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv.setText(String.format(textFormat, j));
                            }
                        });
                        Thread.sleep(1000);
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv.setBackground(originalBackground);
                            tv.setTextColor(originalTextColors);
                            tv.setText(originalText);
                            tv.setEnabled(true);
                        }
                    });
                    // The listener runs on the countdown thread right after the restore is posted,
                    // so it may run before the restore has taken effect.
                    if (null != listener) {
                        listener.onFinish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        countdownThread.start();
    }

    public interface CountdownListener {
        void onFinish();
    }
}
