// Stands in for the AMap SDK class com.amap.api.location.AMapLocationClientOption: the location mode
// (the app asks for high accuracy: GPS and network) and how often to ask.
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * This enum holds only Hight_Accuracy; the AMap SDK's enum also has Battery_Saving and
     * Device_Sensors.
     */
    public enum AMapLocationMode {
        /** GPS and network. */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
