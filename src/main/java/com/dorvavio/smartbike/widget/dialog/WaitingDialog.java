/*
 * Non-cancelable dialog with a loading animation, title and text. configure picks the animation by
 * name, or a random one from indicators when none is given, and hides empty texts; when a duration
 * is set, show starts a timer that after that many milliseconds runs the action and closes on the
 * UI thread, and dismiss cancels it.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.util.tools.RandomUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Timer;
import java.util.TimerTask;

public class WaitingDialog extends BaseDialog<WaitingDialog> {

    /**
     * Indicator names passed to AVLoadingIndicatorView.setIndicator; configure draws from this
     * list when no name is given.
     */
    public static final String[] indicators = {
            "BallClipRotateMultipleIndicator",//环环相扣
            "BallRotateIndicator",//自转
            "BallTrianglePathIndicator",//菱形转动
    		"BallScaleMultipleIndicator",    //平面变球
            "TriangleSkewSpinIndicator", //三角形
            "PacmanIndicator",
            "SemiCircleSpinIndicator",
    };

    private Timer timer;

    public WaitingDialog(Context context) {
        super(context);
        dialog = new MaterialDialog
                .Builder(context)
                .customView(R.layout.layout_waitingdialog, false)
                .cancelable(false)
                .build();
    }

    public WaitingDialog configure(String indicator, String title, String content) {
        View view = dialog.getCustomView();
        AVLoadingIndicatorView indicatorView = view.findViewById(R.id.avi);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ViewGroup layout = view.findViewById(R.id.layout);

        // Set indicator
        if (TextUtils.isEmpty(indicator)) {
            indicator = indicators[RandomUtil.randomInt(0, indicators.length)];
            indicatorView.setIndicator(indicator);
        } else {
            indicatorView.setIndicator(indicator);
        }

        // An empty or null title or text hides that view rather than leaving a blank line.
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

    public WaitingDialog configure(String title,String content) {
        return configure(null, title, content);
    }

    @Override
    public void show() {
        dialog.show();
        if (duration != 0) {
            scheduleDismiss();
        }
    }

    /**
     * Closes the view and notifies the dismiss listener first, so DialogManager's stack is popped
     * even for an untimed dialog; the timer part runs only for timed ones.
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
     * One task with zero delay sleeps duration ms on the timer thread, then posts to the UI
     * thread; context must be an Activity for that cast. E.g. duration 5000 runs the action, then
     * dismiss, about five seconds after show.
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
                            // A cleared timer also skips the action, so a manual close before the
                            // time runs neither.
                            if (timer == null) {
                                return;
                            }
                            if (action != null) {
                                action.onClick(WaitingDialog.this);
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

}
