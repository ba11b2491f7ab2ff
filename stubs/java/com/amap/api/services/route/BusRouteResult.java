// Stands in for the AMap SDK class com.amap.api.services.route.BusRouteResult. Only its type is
// needed (OnRouteSearchListener names it); the stand-in searches walking routes only.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class BusRouteResult extends RouteResult {

    BusRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        super(startPos, targetPos);
    }
}
