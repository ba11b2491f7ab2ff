// Stands in for the AMap SDK class com.amap.api.services.route.BusRouteResult. Only its type is
// needed (OnRouteSearchListener names it); the stand-in searches walking routes only.
package com.amap.api.services.route;

public class BusRouteResult {
}
