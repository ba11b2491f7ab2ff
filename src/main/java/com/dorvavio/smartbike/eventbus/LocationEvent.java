/*
 * Event object carrying one AMapLocation fix, set at construction and read back through
 * getLocation.
 */
package com.dorvavio.smartbike.eventbus;

import com.amap.api.location.AMapLocation;

public class LocationEvent {

    private AMapLocation location;

    public LocationEvent(AMapLocation location) {
        this.location = location;
    }

    public AMapLocation getLocation() {
        return location;
    }
}
