/*
 * Absolute paths under the app's private files and cache folders, plus a fresh JPEG name in the
 * cache.
 */
package com.dorvavio.smartbike.util.tools;

import android.content.Context;

import java.io.File;

public class CacheDirUtils {

    public static String getFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getCacheDirPath(Context context) {
        return getCacheDir(context);
    }

    /**
     * A new JPEG file path in the cache folder; the file itself is not created.
     */
    public static String getImageFilePath(Context context) {
        // The name comes from the current millisecond, so two calls in the same millisecond return
        // the same path.
        return new File(getCacheDir(context), "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String getCacheFilePath(Context context) {
        return getImageFilePath(context);
    }
}
