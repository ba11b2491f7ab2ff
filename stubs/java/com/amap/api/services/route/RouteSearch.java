// Stands in for the AMap SDK class com.amap.api.services.route.RouteSearch. AMap's route server is
// not reached: a walking route is worked out here, as a plain route of at most two straight steps,
// first north or south to the target's latitude, then east or west to the target, and answered on
// the main thread with code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        LatLonPoint corner = new LatLonPoint(to.getLatitude(), from.getLongitude());

        List<WalkStep> steps = new ArrayList<>();
        String firstHeading = null;
        if (from.getLatitude() != to.getLatitude()) {
            firstHeading = to.getLatitude() > from.getLatitude() ? "北" : "南";
            steps.add(step(from, corner, firstHeading, ""));
        }
        if (from.getLongitude() != to.getLongitude()) {
            String heading = to.getLongitude() > from.getLongitude() ? "东" : "西";
            String action = "";
            if (firstHeading != null) {
                // Facing north, east is to the right; facing south, it is to the left.
                action = firstHeading.equals("北") == heading.equals("东") ? "右转" : "左转";
            }
            steps.add(step(corner, to, heading, action));
        }

        final WalkRouteResult result = new WalkRouteResult(from, to,
                Collections.singletonList(new WalkPath(steps)));
        // The route is worked out on the caller's thread and only the answer is posted, so the
        // listener still runs later on the main thread, as with the SDK's asynchronous search.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static WalkStep step(LatLonPoint start, LatLonPoint end, String heading, String action) {
        float distance = AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(), start.getLongitude()),
                new LatLng(end.getLatitude(), end.getLongitude()));
        return new WalkStep(Arrays.asList(start, end), distance,
                "向" + heading + "步行" + Math.round(distance) + "米", "", action);
    }
}
