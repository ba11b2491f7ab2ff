// Stand-in for zxingScanner's ScannerView (com.mylhyl.zxing.scanner): shows the preview of
// android.hardware.Camera in a SurfaceView under a scan frame, a laser line and a hint text, and
// hands preview frames one at a time to the decode thread until a code is found.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.mylhyl.zxing.scanner.camera.CameraManager;
import com.mylhyl.zxing.scanner.decode.DecodeThread;

import java.io.IOException;

public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "ScannerView";

    private final SurfaceView surfaceView;
    private final CameraManager cameraManager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasSurface;
    private Camera camera;
    private DecodeThread decodeThread;
    private Handler decodeHandler;
    private OnScannerCompletionListener listener;

    private int laserColor = Color.GREEN;
    private int frameBoundColor = Color.WHITE;
    private String text;
    private float textSize;
    private int textColor;
    private boolean textBelow;
    private float textMargin;

    /** Answers from the decode thread: 1 = decoded (obj Result, thumbnail in data), 2 = not found. */
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (camera == null) {
                return; // paused meanwhile
            }
            if (message.what == 1) {
                Result result = (Result) message.obj;
                byte[] jpeg = message.getData().getByteArray("barcode_bitmap");
                Bitmap barcode = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                listener.OnScannerCompletion(result, ResultParser.parseResult(result), barcode);
            } else if (message.what == 2) {
                camera.setOneShotPreviewCallback(ScannerView.this);
            }
        }
    };

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraManager = new CameraManager(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void setLaserColor(int color) {
        laserColor = color;
        invalidate();
    }

    public void setLaserFrameBoundColor(int color) {
        frameBoundColor = color;
        invalidate();
    }

    /**
     * Hint text: size in sp, textColor a colour value, below (or above) the frame at marginTop dp
     * from it.
     */
    public void setDrawText(String text, int textSize, int textColor, boolean isBottom, int marginTop) {
        this.text = text;
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        this.textColor = textColor;
        this.textBelow = isBottom;
        this.textMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTop, getResources().getDisplayMetrics());
        invalidate();
    }

    /** Torch on or off. */
    public void toggleLight(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** Opens the camera, starts the preview and the decode thread, and asks for a frame. */
    public void onResume() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot open the camera", e);
        }
        if (camera == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            camera.setDisplayOrientation(90);
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        if (hasSurface) {
            setPreviewDisplay(surfaceView.getHolder());
        }
        camera.startPreview();
        decodeThread = new DecodeThread(cameraManager, resultHandler);
        decodeThread.start();
        decodeHandler = decodeThread.getHandler();
        camera.setOneShotPreviewCallback(this);
    }

    /** Stops and releases the camera and ends the decode thread. */
    public void onPause() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decodeHandler != null) {
            Message.obtain(decodeHandler, 6).sendToTarget();
            decodeHandler = null;
            decodeThread = null;
        }
        resultHandler.removeMessages(1);
        resultHandler.removeMessages(2);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decodeHandler != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            decodeHandler.obtainMessage(5, size.width, size.height, data).sendToTarget();
        }
    }

    private void setPreviewDisplay(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.w(TAG, "Cannot show the preview", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // A preview started without a surface takes it once it exists.
        if (camera != null) {
            setPreviewDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Scan frame: a centred square of 3/5 of the shorter side.
        int size = Math.min(getWidth(), getHeight()) * 3 / 5;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        float line = 2 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line);
        paint.setColor(frameBoundColor);
        canvas.drawRect(left, top, left + size, top + size, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(laserColor);
        // The laser is a still line across the middle of the frame, whereas the library's
        // viewfinder moves its laser over the frame.
        canvas.drawRect(left + line, top + size / 2f - line / 2, left + size - line, top + size / 2f + line / 2, paint);
        if (text != null) {
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            float y = textBelow ? top + size + textMargin + textSize : top - textMargin;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
    }
}
