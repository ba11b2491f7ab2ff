/*
 * Activity base for map pages that starts a high-accuracy location client in afterCreate and
 * forwards each Android lifecycle callback to the map block's matching onMap method. The location
 * listener keeps the newest error-free fix, which the block reads back through getLocation. On the
 * very first good fix it asks the block to centre the camera through resumeRide. In onDestroy the
 * client is stopped and released before the map itself is destroyed.
 */
package com.dorvavio.smartbike.base.basemap;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorvavio.smartbike.base.base.BaseActivity;

/**
 * Map host: forwards its lifecycle to the map block and keeps the latest location fix. The map is
 * centred on the user at the first fix.
 */
public abstract class BaseMapActivity<T extends BaseMapPresenterView> extends BaseActivity<T>
        implements BaseMapView {

    private AMapLocationClient locationClient;
    private AMapLocation location;

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // afterCreate runs after initPresenter, so presenter is set here; the map is created
        // before location starts, so resumeRide always has a map to move.
        presenter.onMapCreated(savedInstanceState);

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a new fix every 2000 ms while the client runs.
        option.setInterval(2000);
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix with an error code is dropped; the last good one stays.
                if (aMapLocation.getErrorCode() == 0) {
                    // Read before location is overwritten, so it is true only for the first good
                    // fix of this activity, e.g. the second fix leaves the camera where the user
                    // put it.
                    boolean first = location == null;
                    location = aMapLocation;
                    if (first) {
                        presenter.resumeRide();
                    }
                    // Runs for every good fix, the first one included, after the camera move has
                    // been requested.
                    onLocationUpdated(aMapLocation);
                }
            }
        });
        locationClient.startLocation();
    }

    protected abstract void onLocationUpdated(AMapLocation location);

    @Override
    public AMapLocation getLocation() {
        return location;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onMapResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onMapPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onMapSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updates are stopped first, then the client is released, and only then is the map
        // destroyed.
        locationClient.stopLocation();
        locationClient.onDestroy();
        presenter.onMapDestroy();
    }
}
