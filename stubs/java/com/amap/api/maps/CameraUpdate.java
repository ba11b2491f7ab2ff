// Stands in for the AMap SDK class com.amap.api.maps.CameraUpdate: a change of the camera, namely
// the position it moves to.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
