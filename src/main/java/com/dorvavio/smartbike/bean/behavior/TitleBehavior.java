/*
 * Lets lists and adapters show any item through its title string.
 */
package com.dorvavio.smartbike.bean.behavior;

/**
 * An item shown by its title.
 */
public interface TitleBehavior {
    String getTitle();
}
