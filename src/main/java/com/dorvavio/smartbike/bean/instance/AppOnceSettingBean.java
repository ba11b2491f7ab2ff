/*
 * Process-wide holder for per-launch settings: setInstance replaces the shared object, and
 * getInstance returns it, which is null until it is set.
 */
package com.dorvavio.smartbike.bean.instance;

import java.io.Serializable;

/**
 * Settings for one launch: InitActivity starts each launch with a new one.
 */
public class AppOnceSettingBean implements Serializable {

    private static AppOnceSettingBean instance;

    /**
     * The splash picture was tapped, so MainActivity opens its link.
     */
    public boolean isClickSplash;

    public static AppOnceSettingBean getInstance() {
        return instance;
    }

    public static void setInstance(AppOnceSettingBean appOnceSettingBean) {
        instance = appOnceSettingBean;
    }
}
