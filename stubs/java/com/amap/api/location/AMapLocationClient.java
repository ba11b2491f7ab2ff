// Stands in for the AMap SDK class com.amap.api.location.AMapLocationClient: reports the fixes of
// Android's LocationManager (GPS and network) on the main thread, starting with the newest last
// known fix if there is one.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        try {
            Location last = null;
            for (String provider : providers()) {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                report(last);
            }
            for (String provider : providers()) {
                // The option's location mode is never read here: GPS and network are always both
                // asked. The AMap SDK instead picks its sources by that mode.
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0, fixListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // As the SDK does without the location permission: an error fix, code 12.
            AMapLocation failure = new AMapLocation("");
            failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            listener.onLocationChanged(failure);
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(fixListener);
    }

    public void onDestroy() {
        stopLocation();
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        List<String> present = locationManager.getAllProviders();
        if (present.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (present.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private void report(Location location) {
        listener.onLocationChanged(new AMapLocation(location));
    }
}
