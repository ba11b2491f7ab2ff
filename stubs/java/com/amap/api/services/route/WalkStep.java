// Stands in for the AMap SDK class com.amap.api.services.route.WalkStep: one leg of a walking path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep {

    private final List<LatLonPoint> polyline;
    private final String instruction;
    private final String road;
    private final String action;

    /**
     * distance is dropped here: unlike the SDK's WalkStep, this one has no getDistance.
     */
    WalkStep(List<LatLonPoint> polyline, float distance, String instruction, String road, String action) {
        this.polyline = polyline;
        this.instruction = instruction;
        this.road = road;
        this.action = action;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getRoad() {
        return road;
    }

    public String getAction() {
        return action;
    }
}
