/*
 * Anything that can expose its contents as a raw, untyped List.
 */
package com.dorvavio.smartbike.bean.behavior;

import java.util.List;

public interface ListBehavior {
    List getList();
}
