/*
 * Checks that WalkRouteOverlay stops drawing at a walk step with no points. A path of three steps
 * with an empty middle step yields no polyline and only one step marker, and removeFromMap clears
 * that marker. make builds the route classes reflectively because their constructors are not
 * public.
 */
package com.dorvavio.smartbike.base.basemap.maputil.walk;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WalkRouteOverlayTest {

    /** Made as AMap's route search makes them (the constructors are not public). */
    private static <T> T make(Class<T> type, Object... args) throws Exception {
        // Takes index 0 of getDeclaredConstructors, whose order Java leaves unspecified, so the
        // arguments passed must fit whichever constructor comes first.
        Constructor<?> c = type.getDeclaredConstructors()[0];
        c.setAccessible(true);
        return type.cast(c.newInstance(args));
    }

    @Test
    public void aStepWithoutPointsStopsTheDrawing() throws Exception {
        LatLonPoint a = new LatLonPoint(30.28, 120.16), b = new LatLonPoint(30.281, 120.16), c = new LatLonPoint(30.281, 120.1615);
        WalkPath path = make(WalkPath.class, Arrays.asList(make(WalkStep.class, Arrays.asList(a, b), 111f, "", "", ""),
                make(WalkStep.class, Collections.emptyList(), 0f, "", "", ""), make(WalkStep.class, Arrays.asList(b, c), 144f, "", "", "")));
        // The map comes from a MapView built on the test application, so the overlay draws onto a
        // real AMap whose polylines and markers can be counted.
        AMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        WalkRouteOverlay overlay = new WalkRouteOverlay(RuntimeEnvironment.getApplication(), map, path, a, c);
        overlay.addToMap();
        assertEquals("no line", 0, map.getPolylines().size());
        assertEquals("the first step's marker only", 1, map.getMapScreenMarkers().size());
        overlay.removeFromMap();
        assertEquals(0, map.getMapScreenMarkers().size());
    }
}
