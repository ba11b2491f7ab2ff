/*
 * Static helpers that turn the route service's LatLonPoint values into map LatLng values, one at a
 * time or a whole list, keeping order.
 */
package com.dorvavio.smartbike.base.basemap.maputil;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts search-service points to map coordinates.
 */
public class PointConverter {

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static List<LatLng> toLatLngList(List<LatLonPoint> points) {
        // Always a new list; an empty input gives an empty list.
        List<LatLng> list = new ArrayList<>();
        for (LatLonPoint point : points) {
            list.add(toLatLng(point));
        }
        return list;
    }
}
