/*
 * Handler for a decoding thread: each frame message carries preview bytes with the width in arg1
 * and height in arg2, which decode rotates for portrait, turns into a luminance source through
 * CameraManager, and reads with a MultiFormatReader set up from the given hints. The outcome goes
 * to resultHandler as a success message holding the Result plus a JPEG thumbnail, or as a failure
 * message. Once the quit message arrives the looper stops and active stays false, so any later
 * message is ignored.
 */
package com.mylhyl.zxing.scanner.decode;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mylhyl.zxing.scanner.camera.CameraManager;

import java.io.ByteArrayOutputStream;
import java.util.Map;

final class DecodeHandler extends Handler {

    private final MultiFormatReader reader;
    private final Handler resultHandler;
    private boolean active = true;
    private final CameraManager cameraManager;

    DecodeHandler(CameraManager cameraManager,
                  Handler resultHandler,
                  Map<DecodeHintType, Object> hints) {
        this.cameraManager = cameraManager;
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.resultHandler = resultHandler;
    }

    @Override
    public void handleMessage(Message message) {
        if (!active) {
            return;
        }
        // 5: 解码一帧, 6: 退出解码线程
        switch (message.what) {
            case 6:
                active = false;
                Looper.myLooper().quit();
                break;
            case 5:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
        }
    }

    /**
     * 解码
     *
     * @param data   预览帧数据
     * @param width  宽
     * @param height 高
     */
    private void decode(byte[] data, int width, int height) {
        int tWidth, tHeight;
        if (cameraManager.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            byte[] rotatedData = new byte[data.length];
            // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) moves to row x,
            // column height-1-y of the new buffer. For width 4 and height 2, pixel (1, 0) at index
            // 1 lands at 1*2+2-0-1 = 3. Only the first width*height bytes are rewritten.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++)
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
            // Width and height swap to match the rotated buffer.
            tWidth = height;
            tHeight = width;
            data = rotatedData;
        } else {
            tWidth = width;
            tHeight = height;
        }

        Result rawResult = null;
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, tWidth, tHeight);
        // A null source skips decoding and is reported as a failure.
        if (source != null) {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // decodeWithState reuses the hints set in the constructor; a ReaderException,
                // raised when no code is found, leaves rawResult null, and reset clears reader
                // state before the next frame.
                rawResult = reader.decodeWithState(binaryBitmap);
            } catch (ReaderException re) {
            } finally {
                reader.reset();
            }
        }
        // No message is sent at all when resultHandler is null.
        Handler handler = resultHandler;
        if (rawResult != null) {
            if (handler != null) {
                // 1: 解码成功
                Message message = Message.obtain(handler, 1,
                        rawResult);
                Bundle bundle = new Bundle();
                bundleThumbnail(source, bundle);
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                // 2: 解码失败
                Message message = Message.obtain(handler, 2);
                message.sendToTarget();
            }
        }
    }

    /**
     * Stores a quality-50 JPEG under "barcode_bitmap" and width / source.getWidth() under
     * "barcode_scaled_factor". For example, 240 / 480 = 0.5.
     */
    private static void bundleThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        bundle.putByteArray("barcode_bitmap", out.toByteArray());
        bundle.putFloat("barcode_scaled_factor", (float) width / source.getWidth());
    }

}
