/*
 * Shows short toasts through one shared Toast: the first call creates and shows it, later calls
 * with new text swap the text and show again, and a repeat of the stored text shows again only if
 * the clock moved past the stored time.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 * 复用同一个Toast对象，文字不同时更新文字后再显示
 */
public class ToastUtils {
    protected static Toast toast = null;
    private static String message;
    private static long lastShownTime = 0;
    private static long currentTime = 0;

    /**
     * 弹出Toast
     *
     * @param context 上下文对象
     * @param msgText 需要弹出的字符串
     */
    public static void show(Context context, String msgText) {
        // The first call stores no message, so the next call always goes through the text-swap
        // branch.
        if (toast == null) {//第一次， 直接显示
            toast = Toast.makeText(context, msgText, Toast.LENGTH_SHORT);
            toast.show();
            lastShownTime = System.currentTimeMillis();
        } else {//防止重复弹出
            currentTime = System.currentTimeMillis();//当前时间
            if (msgText.equals(message)) {//显示的内容是否相同
                //当前显示时间大于上次显示时间
                if (currentTime - lastShownTime > 0) {
                    toast.show();
                }
            } else {
                message = msgText;
                toast.setText(msgText);
                toast.show();
            }
        }
        lastShownTime = currentTime;//更新最新显示时间
    }
}
