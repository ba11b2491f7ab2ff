// Stands in for the AMap SDK class com.amap.api.maps.Projection: turns points on the map view into
// coordinates. The view shows the camera target at its centre; at zoom z the world is 256 * 2^z
// pixels wide, and a pixel north-south covers cos(latitude) of a pixel east-west (flat around the
// target, north up).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double lonPerPixel = lonPerPixel(camera.zoom);
        double latPerPixel = lonPerPixel * Math.cos(Math.toRadians(camera.target.latitude));
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) * latPerPixel,
                camera.target.longitude + (point.x - width / 2.0) * lonPerPixel);
    }

    static double lonPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }
}
