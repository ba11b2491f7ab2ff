/*
 * Pairs a display title with an int number; both are fixed once built. The title is exposed
 * through TitleBehavior so title-only lists can show it, while callers read the number back with
 * getNumber.
 */
package com.dorvavio.smartbike.bean.normal;

import com.dorvavio.smartbike.bean.behavior.TitleBehavior;

import java.io.Serializable;

/**
 * A title with its number, e.g. a report type and its id.
 */
public class NumberTitleBean implements TitleBehavior, Serializable {

    private String title;
    private int number;

    public NumberTitleBean(String title, int number) {
        this.title = title;
        this.number = number;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }
}
