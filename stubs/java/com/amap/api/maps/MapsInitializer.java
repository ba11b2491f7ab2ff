// Stands in for the AMap SDK class com.amap.api.maps.MapsInitializer: keeps the API key the app sets
// (AMap's servers, which would check it, are not reached).
package com.amap.api.maps;

public final class MapsInitializer {

    private static String apiKey;

    private MapsInitializer() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }
}
