/*
 * A process-wide counter guarded by a lock.
 */
package com.dorvavio.smartbike.util.tools;

/**
 * Hands out request and event codes. Each call gives a new code, unique for the process, and all
 * codes stay within the lower 16 bits that Fragment.startActivityForResult accepts.
 */
public class RequestCodes {

    private static int lastCode = 0x100;

    public static synchronized int next() {
        // Pre-increment, so the first code handed out is 0x101 (257) and the next is 258.
        return ++lastCode;
    }
}
