// Stands in for the AMap SDK class com.amap.api.services.core.AMapException: the search service's
// result codes.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
