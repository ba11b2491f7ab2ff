/*
 * Torch control through the legacy Camera API. init must run before turnOn: hasFlash starts false,
 * and turnOn does nothing without it. A non-null camera marks the torch as on, and turnOff
 * releases the camera and clears that state.
 */
package com.dorvavio.smartbike.util.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * Switches the camera torch. The camera is opened only while the torch is on, so other screens
 * (the scanner) can use it otherwise.
 */
public class FlashlightHelper {

    private Context context;
    private boolean hasFlash;
    private Camera camera;

    public FlashlightHelper(Context context) {
        this.context = context;
    }

    public void init() {
        hasFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public void turnOn() {
        // A second turnOn while the torch is lit returns here instead of opening the camera twice.
        if (!hasFlash || camera != null) {
            return;
        }
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.startPreview();
    }

    public void turnOff() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        camera.stopPreview();
        camera.release();
        // Cleared so the next turnOn opens the camera again.
        camera = null;
    }
}
