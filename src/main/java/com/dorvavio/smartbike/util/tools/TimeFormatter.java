/*
 * Formats a duration for display.
 */
package com.dorvavio.smartbike.util.tools;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Elapsed time as "HH:mm:ss", e.g. 3725000 ms gives "01:02:05".
     */
    public static String format(long millis) {
        long seconds = millis / 1000;
        // Hours do not wrap at 24, so 90000000 ms gives "25:00:00"; leftover milliseconds are
        // dropped.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
