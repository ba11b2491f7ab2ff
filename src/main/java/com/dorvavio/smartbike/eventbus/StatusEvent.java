/*
 * Event carrying an integer status code, where code 0 counts as success.
 */
package com.dorvavio.smartbike.eventbus;

public class StatusEvent {
    private int code;

    public StatusEvent(int status) {
        this.code = status;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
