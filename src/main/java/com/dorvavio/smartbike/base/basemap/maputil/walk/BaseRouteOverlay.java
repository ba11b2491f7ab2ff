/*
 * Base for a route overlay that records every marker and polyline it puts on the map, so that
 * removeFromMap takes off exactly those and leaves the overlay empty. Subclasses set aMap and the
 * two end points, then call the add helpers from addToMap. Route colour, width and node icon are
 * defaults that subclasses can override.
 */
package com.dorvavio.smartbike.base.basemap.maputil.walk;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.dorvavio.smartbike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A route drawn on the map: subclasses add their markers and polylines through the helpers here,
 * and removeFromMap takes all of them off again.
 */
public abstract class BaseRouteOverlay {
    protected Context context;
    /**
     * Not set by the constructor; a subclass must assign it before any add helper runs.
     */
    protected AMap aMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    /**
     * Defaults to true and is left for subclasses to read.
     */
    protected boolean nodeIconVisible = true;
    private List<Marker> markers = new ArrayList<>();
    private List<Polyline> polylines = new ArrayList<>();

    public BaseRouteOverlay(Context context) {
        this.context = context;
    }

    public abstract void addToMap();

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        // The lists are cleared after removal, so a second call does nothing.
        markers.clear();
        polylines.clear();
    }

    protected void addStationMarker(MarkerOptions options) {
        markers.add(aMap.addMarker(options));
    }

    /**
     * Needs startPoint and endPoint to be set first; the titles label the start and the end in the
     * info window.
     */
    protected void addStartAndEndMarker() {
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint).title("起点")));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint).title("终点")));
    }

    protected void addPolylineOptions(PolylineOptions options) {
        // Each added polyline is recorded, so removeFromMap can take it off again.
        polylines.add(aMap.addPolyline(options));
    }

    protected BitmapDescriptor getNodeBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.ic_walk_node);
    }

    protected int getRouteColor() {
        return context.getResources().getColor(R.color.colorPrimary);
    }

    protected float getRouteWidth() {
        return 18f;
    }
}
