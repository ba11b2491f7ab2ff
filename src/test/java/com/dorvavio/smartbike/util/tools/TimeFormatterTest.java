/*
 * Checks that TimeFormatter.format turns elapsed milliseconds into HH:MM:SS, dropping part seconds
 * and letting hours run past 24.
 */
package com.dorvavio.smartbike.util.tools;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeFormatterTest {

    @Test
    public void elapsedMillisReadAsHoursMinutesSecondsWithPartSecondsDropped() {
        assertEquals("00:00:00", TimeFormatter.format(999));
        assertEquals("00:59:59", TimeFormatter.format(3599999));
        // 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", TimeFormatter.format(3725000));
        // 100000000 ms is 100000 s, which gives 27 h, 46 min and 40 s, so hours do not wrap at a
        // day.
        assertEquals("27:46:40", TimeFormatter.format(100000000));
    }
}
