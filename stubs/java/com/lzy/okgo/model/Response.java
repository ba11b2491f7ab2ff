// Stand-in for OkGo's Response (com.lzy.okgo.model): the converted body, the HTTP status (-1 when no
// reply came) and the failure, if any.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final int code;
    private Throwable exception;

    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
