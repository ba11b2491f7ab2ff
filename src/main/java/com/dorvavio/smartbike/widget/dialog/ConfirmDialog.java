/*
 * Cancelable message dialog with an optional picture, title, text and up to two buttons, each
 * wired to a ConfirmListener. configure fills the custom layout and must run before show; when a
 * duration is set, show starts a timer thread that, after that many milliseconds, runs the action
 * and closes the dialog on the UI thread, while dismiss cancels that timer so a manual close and a
 * timed close don't both act.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvavio.smartbike.R;

import java.util.Timer;
import java.util.TimerTask;

public class ConfirmDialog extends BaseDialog<ConfirmDialog> {

    public static String defaultPositiveLabel = "确定";
    public static String defaultNegativeLabel = "取消";

    private Timer timer;

    public ConfirmDialog(Context context) {
        super(context);
        dialog = new MaterialDialog
                .Builder(context)
                .customView(R.layout.layout_normaldialog, false)
                .cancelable(true)
                .build();
    }

    public ConfirmDialog configure(int pic, String title, String content, String buttonLabel, final ConfirmListener listener) {
        return configure(pic, title, content, buttonLabel, listener, null, null);
    }

    public ConfirmDialog configure(int pic, String title, String content, String buttonLabel1, final ConfirmListener listener1, String buttonLabel2, final ConfirmListener listener2) {
        View view = dialog.getCustomView();
        ImageView iv_pic = view.findViewById(R.id.iv_pic);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ViewGroup layout = view.findViewById(R.id.layout);
        Button bt1 = view.findViewById(R.id.bt_1);
        Button bt2 = view.findViewById(R.id.bt_2);

        // A pic of 0 hides the picture's container and gives the content at least two lines.
        if (pic != 0) {
            iv_pic.setImageResource(pic);
        } else {
            layout.setVisibility(View.GONE);
            tv_content.setMinLines(2);
        }

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        // An empty or null label hides its button and sets no click listener, so the one-button
        // overload, which passes null for the second, never reads listener2. Clicks only call the
        // listener; closing is left to it.
        if (!TextUtils.isEmpty(buttonLabel1)) {
            bt1.setText(buttonLabel1);
        } else {
            bt1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(buttonLabel1)) {
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener1.onFinish(ConfirmDialog.this);
                }
            });
        }

        if (!TextUtils.isEmpty(buttonLabel2)) {
            bt2.setText(buttonLabel2);
        } else {
            bt2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(buttonLabel2)) {
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener2.onFinish(ConfirmDialog.this);
                }
            });
        }

        return this;
    }

    @Override
    public void show() {
        dialog.show();
        if (duration != 0) {
            scheduleDismiss();
        }
    }

    /**
     * Order: close the view, notify the dismiss listener, then cancel the timer; Timer.cancel does
     * not stop a task that is already running.
     */
    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (duration != 0 && timer != null) {
            timer.cancel();
            // A timed run that is under way sees this and closes nothing again.
            timer = null;
        }
    }

    /**
     * Schedules one task with no delay that sleeps duration milliseconds on the timer thread, then
     * posts to the UI thread; context must be an Activity for that cast. The action runs before
     * dismiss, while the dialog still shows; with duration 3000 both happen about three seconds
     * after show.
     */
    private void scheduleDismiss() {
        timer = new Timer();
        timer.schedule(new TimerTask() {

            public void run() {
                try {
                    Thread.sleep(duration);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (timer == null) {
                                return;
                            }
                            if (action != null) {
                                action.onClick(ConfirmDialog.this);
                            }
                            dismiss();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    public interface ConfirmListener {
        void onFinish(ConfirmDialog dialog);
    }
}
