/*
 * Describes one row of a settings list, where the type code picks how the row is drawn and what a
 * tap does. data, source and event are plain Objects whose real class depends on that type, so
 * readers must cast according to type.
 */
package com.dorvavio.smartbike.bean.normal;

import java.io.Serializable;

/**
 * One settings row. type: 1 opens a page, 2 message, 3 switch, 4 single choice, 5 multiple
 * choice, 6 text edit. data is the shown value, source the choices (types 4 and 5), event what a
 * tap sends (a url String or page Bundle for type 1, else a FourComponentsEvent). icon 0 = none.
 */
public class SettingBean implements Serializable {

    private String title;
    private int type;
    /**
     * Untyped so that one class serves every row type. A wrong cast shows only at runtime, when
     * the row is read.
     */
    private Object data;
    private Object source;
    private Object event;
    private int icon;

    public SettingBean(String title, int type, Object data, Object source, Object event) {
        this.title = title;
        this.type = type;
        this.data = data;
        this.source = source;
        this.event = event;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public Object getSource() {
        return source;
    }

    public Object getEvent() {
        return event;
    }

    public int getIcon() {
        return icon;
    }
}
