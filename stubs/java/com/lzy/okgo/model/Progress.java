// Stand-in for OkGo's Progress (com.lzy.okgo.model): how much of a download has arrived.
package com.lzy.okgo.model;

public class Progress {

    /** 0 when the server did not say how long the body is. */
    public final float fraction;

    public Progress(long currentSize, long totalSize) {
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
