/*
 * Base for dialogs that wrap a MaterialDialog built by each subclass constructor, holding the
 * shared timed-close settings: a duration, an action run when the timer fires, and a listener told
 * on dismiss.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * T is the subclass itself, so each setter returns it through an unchecked cast and calls chain on
 * the concrete type.
 */
public abstract class BaseDialog<T extends BaseDialog> {

    protected MaterialDialog dialog;
    protected Context context;
    /**
     * Milliseconds before a timed close; 0, the default, means the subclasses never start a timer.
     */
    protected int duration;
    protected ButtonAction action;
    protected DismissListener dismissListener;

    public BaseDialog(Context context) {
        this.context = context;
    }

    public abstract void show();

    public abstract void dismiss();

    public MaterialDialog getDialog() {
        return dialog;
    }

    public ButtonAction getAction() {
        return action;
    }

    public T setDuration(int duration) {
        this.duration = duration;
        return (T) this;
    }

    public T setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return (T) this;
    }

    public T setAction(ButtonAction action) {
        this.action = action;
        return (T) this;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public static abstract class ButtonAction {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public abstract void onClick(BaseDialog dialog);
    }
}
