// Stands in for the AMap SDK class com.amap.api.maps.model.CameraPosition: where the map looks
// (its centre) and how far it is zoomed in.
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
