/*
 * Starts an activity named by the "activity" string in a Bundle and passes the whole Bundle along
 * as its extras. A second constructor builds such a Bundle that targets WebViewActivity with a
 * given url.
 */
package com.dorvavio.smartbike.mvp.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvavio.smartbike.mvp.block.common.webview.WebViewActivity;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

//页面转跳管理类
public class PageJumper {

    private Context context;
    //需要传递的数据集合
    private Bundle extras;

    public PageJumper(Context context, Bundle extras) {

        this.context = context;
        this.extras = extras;
    }

    /**
     * 显示网页
     */
    public PageJumper(Context context, String url) {

        this.context = context;
        this.extras = new Bundle();

        if (url.startsWith("http")) {
            this.extras.putString("activity", WebViewActivity.class.getName());
            this.extras.putString("url", url);
        } else {
            ToastUtils.show(context, "您的跳转命令无效：" + url);
        }
    }

    public void jump() {
        try {
            // A Bundle without an "activity" key starts nothing. A class name that cannot be
            // loaded is printed and swallowed, so in both cases jump returns silently.
            if (extras.getString("activity") != null) {
                Intent intent = new Intent(
                        context,
                        Class.forName(extras.getString("activity")));
                intent.putExtras(extras);
                context.startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
