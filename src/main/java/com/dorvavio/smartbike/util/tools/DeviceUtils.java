/*
 * Device facts for requests: the model, the Android release and a stable id.
 */
package com.dorvavio.smartbike.util.tools;

import android.os.Build;
import android.provider.Settings;

import com.dorvavio.smartbike.App;

import java.util.UUID;

public class DeviceUtils {

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A UUID derived from the device's ANDROID_ID, so it stays the same across launches.
     */
    public static String getUuid() {
        String androidId = Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Concatenating with "" turns a null ANDROID_ID into the text "null", so nameUUIDFromBytes
        // always gets input and returns a name-based (version 3) UUID.
        return UUID.nameUUIDFromBytes(("" + androidId).getBytes()).toString();
    }
}
