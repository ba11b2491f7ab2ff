// Stand-in for zxingScanner's DecodeThread (com.mylhyl.zxing.scanner.decode): a looper thread that
// runs the project's DecodeHandler (5 = decode a frame, 6 = quit), which answers resultHandler with
// 1 (decoded) or 2 (nothing found).
package com.mylhyl.zxing.scanner.decode;

import android.os.Handler;
import android.os.Looper;

import com.mylhyl.zxing.scanner.camera.CameraManager;

import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {

    private final CameraManager cameraManager;
    private final Handler resultHandler;
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CameraManager cameraManager, Handler resultHandler) {
        super("decode");
        this.cameraManager = cameraManager;
        this.resultHandler = resultHandler;
    }

    /** The DecodeHandler, once the thread has started its looper. */
    public Handler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // No hints: the reader tries every format it knows.
        handler = new DecodeHandler(cameraManager, resultHandler, null);
        ready.countDown();
        Looper.loop();
    }
}
