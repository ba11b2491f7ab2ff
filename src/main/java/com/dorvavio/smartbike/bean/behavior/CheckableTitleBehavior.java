/*
 * Item exposing a display title and whether it is currently selected.
 */
package com.dorvavio.smartbike.bean.behavior;

public interface CheckableTitleBehavior {
    String getTitle();

    boolean isSelected();
}
