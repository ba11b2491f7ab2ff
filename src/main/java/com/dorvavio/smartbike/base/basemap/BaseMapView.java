package com.dorvavio.smartbike.base.basemap;

import com.amap.api.location.AMapLocation;
import com.dorvavio.smartbike.base.base.HasPresenter;

/**
 * Implemented by a map host: it gives the latest location fix.
 */
public interface BaseMapView extends HasPresenter {
    /**
     * The last successful fix, or null before the first one.
     */
    AMapLocation getLocation();
}
