/*
 * Uniform ints from one shared Random. max must be greater than min, because nextInt rejects a
 * bound of zero or less.
 */
package com.dorvavio.smartbike.util.tools;

import java.util.Random;

public class RandomUtil {

    private static final Random random = new Random();

    /**
     * A number from min (included) to max (excluded).
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
