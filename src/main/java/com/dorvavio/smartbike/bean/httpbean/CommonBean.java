/*
 * Base reply type built from the server's answer; subclasses fix the type of data or add their own
 * top-level fields.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

/**
 * The server's reply envelope {status, msg, data}. status 1 = normal, 2 = hint, 0 = error.
 */
public class CommonBean<T> implements Serializable {

    private int status;
    private String msg;
    protected T data;

    public boolean isNormmal() {
        // Any status other than 0, 1 or 2 makes all three checks false.
        return status == 1;
    }

    public boolean isHint() {
        return status == 2;
    }

    public boolean isErro() {
        return status == 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
