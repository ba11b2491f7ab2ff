/*
 * Non-cancelable dialog with a progress bar that can fill itself: when a duration is set, show
 * starts a timer thread that steps the bar by 1 until it reaches 98 or the finished flag is set,
 * then runs the action and closes on the UI thread. finish, which DialogManager.finishProgress
 * calls, sets that flag from outside to end the run early, and dismiss sets it too so a manual
 * close stops the loop.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvavio.smartbike.R;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressDialog extends BaseDialog<ProgressDialog> {

    private ProgressBar progressBar;
    private boolean finished = false;
    private Timer timer;

    public ProgressDialog(Context context) {
        super(context);
        dialog = new MaterialDialog
                .Builder(context)
                .customView(R.layout.layout_progressdialog, false)
                .cancelable(false)
                .build();
        // The bar is looked up once here; setProgress, incrementProgress and getProgress all act
        // on it.
        progressBar = getDialog().getCustomView().findViewById(R.id.pb);
    }

    public ProgressDialog configure(int pic, String title, String content) {
        View view = dialog.getCustomView();
        ImageView iv_pic = view.findViewById(R.id.iv_pic);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ViewGroup layout = view.findViewById(R.id.layout);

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

        return this;
    }

    /**
     * Only raises the flag; the running loop checks it after its current step, then runs the
     * action and closes.
     */
    public ProgressDialog finish() {
        finished = true;
        return this;
    }

    public ProgressDialog setProgress(int progress) {
        progressBar.setProgress(progress);
        return this;
    }

    public ProgressDialog incrementProgress(int value) {
        progressBar.incrementProgressBy(value);
        return this;
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    @Override
    public void show() {
        dialog.show();
        if (duration != 0) {
            startProgress();
        }
    }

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
            // Setting finished ends the stepping loop after its current step.
            finished = true;
        }
    }

    private void startProgress() {
        timer = new Timer();
        timer.schedule(new TimerTask() {

            public void run() {
                while (true) {
                    int progress = getProgress();

                    // Durations of 10000 ms or more use a three-speed curve: 100 ms per step up to
                    // 20, 200 ms up to 30, then (duration - 4000) / 65 ms per step, e.g. 92 ms for
                    // 10000. At 98 or more the last branch sets finished, whatever the duration.
                    if (duration >= 10000 || progress >= 98) {
                        if (progress > 30 && progress < 98) {
                            try {
                                Thread.sleep((duration - 4000) / 65);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            incrementProgress(1);
                        } else if (progress <= 20) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            incrementProgress(1);
                        } else if (progress > 20 && progress <= 30) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            incrementProgress(1);
                        } else {
                            finished = true;
                        }
                    } else{
                        try {
                            Thread.sleep(duration / 98);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        incrementProgress(1);
                    }
                    // The flag is checked after the step, so one more increment can follow a
                    // finish call.
                    if (finished) {
                        break;
                    }
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timer == null) {
                            return;
                        }
                        // The action runs while the dialog still shows, before dismiss.
                        if (action != null) {
                            action.onClick(ProgressDialog.this);
                        }
                        dismiss();
                    }
                });
            }

        }, 0);
    }
}
