/*
 * Gives a map item its position in degrees, which BaseMapPresenter.addMarkers reads to place the
 * marker.
 */
package com.dorvavio.smartbike.base.basemap.maputil;

/**
 * Something shown as a marker on the map at its coordinates. Implementations compare by value
 * (equals/hashCode), so the same item loaded twice keeps its marker.
 */
public interface MarkBehavior {
    double getLatitude();

    double getLongitude();
}
