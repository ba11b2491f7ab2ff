/*
 * Process-wide holder with a static getter and setter; getInstance returns null until setInstance
 * is called.
 */
package com.dorvavio.smartbike.bean.instance;

import java.io.Serializable;

/**
 * App settings that are kept across launches.
 */
public class AppSettingBean implements Serializable {

    private static AppSettingBean instance;

    public static AppSettingBean getInstance() {
        return instance;
    }

    public static void setInstance(AppSettingBean appSettingBean) {
        instance = appSettingBean;
    }
}
