/*
 * Static helpers that reach the system through a Context. They cover package manager lookups
 * (version name and manifest meta-data), emptying the app's files and cache folders, and Intents
 * for installing an APK, viewing a URL, writing email and dialing. Lookups of an unknown package
 * print the error and return null instead of throwing.
 */
package com.dorvavio.smartbike.util.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dorvavio.smartbike.mvp.navigation.FileOpener;

import java.io.File;

public class AppUtils {

    /**
     * Manifest meta-data that holds the package's map key.
     */
    private static final String MAP_KEY = "com.amap.api.v2.apikey";

    /**
     * Version name of the given package, or null if it is not installed.
     */
    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Empties the files and cache folders of the app (packageName is the app's own package).
     * Unlike ActivityManager.clearApplicationUserData it leaves the process running.
     */
    public static void clearAppData(Context context, String packageName) {
        // packageName is not read; both folders come from the context itself, and only their
        // contents are removed, not the folders.
        deleteContents(context.getFilesDir());
        deleteContents(context.getCacheDir());
    }

    /**
     * Depth-first: a folder's children go before the folder, since File.delete fails on a
     * non-empty folder. listFiles gives null for a missing or unreadable folder, which ends that
     * branch.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    public static void installApk(Context context, String apkPath) {
        // The same path feeds FileOpener and the File the install Intent is built for.
        context.startActivity(new FileOpener(context, apkPath).createApkIntent(new File(apkPath)));
    }

    public static void openUrl(Context context, String url) {
        // startActivity throws ActivityNotFoundException when no app handles the URL, and nothing
        // here catches it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Writes an email to the address.
     */
    public static void sendEmail(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    /**
     * Opens the dialer with the number.
     */
    public static void dialPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * The map key declared for the package in its manifest meta-data; null when none is declared.
     */
    public static String getMapApiKey(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(MAP_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
