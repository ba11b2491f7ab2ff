/*
 * Captures the application context once in onCreate, before any activity of the process starts,
 * and initialises the OkGo HTTP client with this application.
 */
package com.dorvavio.smartbike;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;

/**
 * Holds the application context for the static singletons (BeanStore, HttpApi, LogoutHelper,
 * AppBrand.current()), which read it when they are first used, and starts OkGo.
 */
public class App extends Application {

    private static Context context;

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        OkGo.getInstance().init(this);
    }
}
