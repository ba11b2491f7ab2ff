/*
 * Holds one text string; Serializable so it can travel in an Intent extra to a text page.
 */
package com.dorvavio.smartbike.bean.normal;

import java.io.Serializable;

/**
 * A text to show on its own page.
 */
public class TxtBean implements Serializable {

    private String content;

    public TxtBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
