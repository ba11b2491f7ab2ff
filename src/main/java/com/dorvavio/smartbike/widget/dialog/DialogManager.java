/*
 * Tracks shown dialogs on a static stack so callers can reach the topmost one without a reference:
 * show wires a dismiss listener that pops the stack, and the other methods act on the top entry.
 */
package com.dorvavio.smartbike.widget.dialog;

import java.util.Stack;

public class DialogManager {

    private static Stack<BaseDialog> dialogs = new Stack<>();

    public static void show(BaseDialog baseDialog) {
        // This replaces any dismiss listener the dialog had; the pop takes the top entry, so
        // dialogs must close in reverse order of showing for the stack to stay in step.
        baseDialog.setDismissListener(new BaseDialog.DismissListener() {
            @Override
            public void onDismiss() {
                dialogs.pop();
            }
        });
        baseDialog.show();
        dialogs.push(baseDialog);
    }

    public static void dismiss() {
        dialogs.peek().dismiss();
    }

    /**
     * These three change nothing when no dialog shows, e.g. for an unlock answer that comes after
     * its progress dialog timed out.
     */
    public static void setActionText(String s) {
        if (!dialogs.isEmpty()) {
            dialogs.peek().getAction().setText(s);
        }
    }

    public static void finishProgress() {
        if (!dialogs.isEmpty() && dialogs.peek() instanceof ProgressDialog) {
            ((ProgressDialog) dialogs.peek()).finish();
        }
    }

    public static void animateProgress(final int progress) {
        if (!dialogs.isEmpty() && dialogs.peek() instanceof ProgressDialog) {
            final ProgressDialog dialog = (ProgressDialog) dialogs.peek();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Moves in three steps on a background thread: from 10 toward 70 the bar
                        // goes to 10 + 60/3 = 30, after 300 ms to 30 + (40/3)*2 = 56 with integer
                        // division, and after 400 ms to 70.
                        dialog.setProgress(dialog.getProgress() + (progress - dialog.getProgress()) / 3 * 1);
                        Thread.sleep(300);
                        dialog.setProgress(dialog.getProgress() + (progress - dialog.getProgress()) / 3 * 2);
                        Thread.sleep(400);
                        dialog.setProgress(progress);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

}
