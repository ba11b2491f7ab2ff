/*
 * A plain title that fills TitleBehavior when a list of titles, such as tab labels, needs no extra
 * value.
 */
package com.dorvavio.smartbike.bean.normal;

import com.dorvavio.smartbike.bean.behavior.TitleBehavior;

import java.io.Serializable;

public class TitleBean implements TitleBehavior, Serializable {

    private String title;

    public TitleBean(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
