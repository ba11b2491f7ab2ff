// Stand-in for OkGo's Progress (com.lzy.okgo.model): how much of a download has arrived.
package com.lzy.okgo.model;

public class Progress {

    public final long currentSize;
    /** -1 when the server did not say. */
    public final long totalSize;
    public final float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
