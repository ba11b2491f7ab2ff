/*
 * Actions MainActivity serves for its view: loading bikes inside a map box given by its southwest
 * and northeast corners, and starting a scan.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

import com.amap.api.maps.model.LatLng;
import com.dorvavio.smartbike.base.basemap.BaseMapView;

public interface MainView extends BaseMapView{
    void loadNearbyBikes(LatLng southwest,LatLng northeast);
    void startScan();
}
