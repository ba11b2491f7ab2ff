// Stands in for the AMap SDK class com.amap.api.maps.model.BitmapDescriptor: names the picture a
// marker is drawn with (nothing is drawn here: the stand-in has no renderer).
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
