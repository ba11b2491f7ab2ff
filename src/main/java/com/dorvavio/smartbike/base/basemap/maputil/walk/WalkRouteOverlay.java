/*
 * Draws a walking route on an AMap map as one polyline plus a marker at each step. addToMap builds
 * the line from the start point, every step's points in order and the end point. It then passes
 * the markers and the line to the inherited overlay methods, which also supply the color, width
 * and icon.
 */
package com.dorvavio.smartbike.base.basemap.maputil.walk;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.dorvavio.smartbike.base.basemap.maputil.PointConverter;

import java.util.List;

public class WalkRouteOverlay extends  BaseRouteOverlay {

    private WalkPath walkPath;
    private PolylineOptions polylineOptions;
    /**
     * Cached step icon, fetched from the base class on the first addToMap and reused after that.
     */
    private BitmapDescriptor nodeIcon = null;

    /**
     * 通过此构造函数创建步行路线图层。
     * @param context 当前activity。
     * @param amap 地图对象。
     * @param walkPath 要绘制的步行路线。
     * @param start 起点。
     * @param end 终点。
     */
    public WalkRouteOverlay(Context context, AMap amap, WalkPath walkPath,
                            LatLonPoint start, LatLonPoint end) {
        super(context);
        this.aMap = amap;
        this.walkPath = walkPath;
        startPoint = PointConverter.toLatLng(start);
        endPoint = PointConverter.toLatLng(end);
    }

    /**
     * 添加步行路线到地图中。
     */
    @Override
    public void addToMap() {
        // Builds a new PolylineOptions on every call, so a second addToMap does not append to the
        // first call's points.
        initPolylineOptions();
        // Any exception is printed and skips the start/end markers and the line. One example is a
        // step whose polyline is empty, so get(0) fails.
        try {
            List<WalkStep> walkSteps = walkPath.getSteps();
            polylineOptions.add(startPoint);
            // Example: two steps of 3 and 4 points give a line of 1 + 3 + 4 + 1 = 9 points. With
            // no steps, the line is a straight segment from start to end.
            for (int i = 0; i < walkSteps.size(); i++) {
                WalkStep step = walkSteps.get(i);
                addStepMarker(step, PointConverter.toLatLng(step.getPolyline().get(0)));
                addStepPolyline(step);
            }

            polylineOptions.add(endPoint);
            addStartAndEndMarker();
            addPolyline();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void addStepPolyline(WalkStep step) {
        polylineOptions.addAll(PointConverter.toLatLngList(step.getPolyline()));
    }

    private void addStepMarker(WalkStep step, LatLng position) {
        addStationMarker(new MarkerOptions()
                .position(position)
                .title("方向:" + step.getAction()
                        + "\n道路:" + step.getRoad())
                .snippet(step.getInstruction()).visible(nodeIconVisible)
                .anchor(0.5f, 0.5f).icon(nodeIcon));
    }

    private void initPolylineOptions() {
        if (nodeIcon == null) {
            nodeIcon = getNodeBitmapDescriptor();
        }
        polylineOptions = null;

        polylineOptions = new PolylineOptions();
        polylineOptions.color(getRouteColor()).width(getRouteWidth());
    }

    private void addPolyline() {
        addPolylineOptions(polylineOptions);
    }

}
