/*
 * A shallow copy: the new list holds the same item objects as the old one.
 */
package com.dorvavio.smartbike.util.tools;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * A new ArrayList with the list's items, e.g. to put a list into a Bundle.
     */
    public static ArrayList toArrayList(List list) {
        return new ArrayList(list);
    }
}
