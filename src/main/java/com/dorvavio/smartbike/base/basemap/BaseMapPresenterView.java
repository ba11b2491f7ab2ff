/*
 * Lets a map host reach its block only through lifecycle forwarding and resumeRide; each onMap
 * call comes from the host's matching Android callback, with onMapCreated first.
 */
package com.dorvavio.smartbike.base.basemap;

import android.os.Bundle;

import com.dorvavio.smartbike.base.base.TitleView;

/**
 * The map block as its host sees it: the host forwards its lifecycle to the map.
 */
public interface BaseMapPresenterView extends TitleView {

    void onMapCreated(Bundle savedInstanceState);

    void onMapResume();

    void onMapPause();

    void onMapSaveInstanceState(Bundle outState);

    void onMapDestroy();

    /**
     * Moves the camera back to the user's location.
     */
    void resumeRide();
}
