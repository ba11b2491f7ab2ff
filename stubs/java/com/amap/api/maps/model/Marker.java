// Stands in for the AMap SDK class com.amap.api.maps.model.Marker: a point the map holds, with an
// attached object and an info window the map shows for it.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {

    private final AMap map;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private Object object;

    /** Made by {@link AMap#addMarker(MarkerOptions)}. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void remove() {
        map.removeMarker(this);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }
}
