// Stand-in for zxingScanner's CameraManager (com.mylhyl.zxing.scanner.camera): what the decode loop
// needs of the camera side, namely the context and the luminance source of a preview frame.
package com.mylhyl.zxing.scanner.camera;

import android.content.Context;

import com.google.zxing.PlanarYUVLuminanceSource;

public final class CameraManager {

    private final Context context;

    public CameraManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The whole frame (YUV, luminance plane first) as a zxing source. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // This decodes the whole preview frame, whereas zxing's CameraManager crops the source to
        // the framing rectangle.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
