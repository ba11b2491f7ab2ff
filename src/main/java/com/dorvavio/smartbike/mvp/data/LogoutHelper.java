/*
 * Ends the user session: posts a LogoutEvent, deletes persisted beans from both BeanStore
 * directories, drops the in-memory UserinfoBean, then clears app data via AppUtils.
 */
package com.dorvavio.smartbike.mvp.data;

import android.content.Context;

import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.LogoutEvent;
import com.dorvavio.smartbike.util.tools.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class LogoutHelper {

    private Context context;

    private static LogoutHelper instance = new LogoutHelper();

    private LogoutHelper() {
        context = App.getContext();
    }

    public static LogoutHelper getInstance() {
        return instance;
    }

    public void logout() {
        EventBus.getDefault().post(new LogoutEvent());

        // Both calls are needed: removeAll clears files-directory entries, while UserinfoCallback
        // saves UserinfoBean in the cache directory.
        BeanStore.getInstance().removeAll();
        BeanStore.getInstance().remove(UserinfoBean.class);
        UserinfoBean.setInstance(null);
        AppUtils.clearAppData(context, context.getPackageName());
    }

}
