/*
 * Adds a content text and a number of any type to a titled item.
 */
package com.dorvavio.smartbike.bean.behavior;

/**
 * A titled item with a content text and a number; NotifyViewImpl reads the number as an Integer
 * drawable id.
 */
public interface NumberContenTitleBehavior extends TitleBehavior {
    String getContent();

    /**
     * Typed Object, so implementations may return any kind of value.
     */
    Object getNumber();
}
