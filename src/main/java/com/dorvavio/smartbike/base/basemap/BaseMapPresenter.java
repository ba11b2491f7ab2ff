/*
 * Map block base: it finds the map view in the page's layout, wires the map's marker, info-window,
 * camera and click events to abstract hooks, and draws bike markers and a single walking-route
 * overlay. The host activity drives it: loadData binds mapView, onMapCreated builds aMap and its
 * listeners, the onMap methods forward the lifecycle, and resumeRide reads the host's latest fix.
 * aMap is null until onMapCreated, so every drawing helper needs that call first. Only one route
 * overlay and one centre marker exist at a time; each new one replaces the previous.
 */
package com.dorvavio.smartbike.base.basemap;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.base.basemap.maputil.MarkBehavior;
import com.dorvavio.smartbike.base.basemap.maputil.walk.WalkRouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the map view found by the id name "mapView", hands the map's events to the hooks below,
 * draws item markers and a walking route.
 */
public abstract class BaseMapPresenter<T extends BaseMapView> extends BaseView<T>
        implements BaseMapPresenterView {

    /**
     * Null until onMapCreated; the marker, route and camera helpers all dereference it.
     */
    protected AMap aMap;
    protected MapView mapView;
    /**
     * Last marker tapped, kept so hideInfoWindow can close its window; it is never cleared.
     */
    private Marker clickedMarker;
    /**
     * Marker placed at the camera target after each finished move, only while isMarkerEnabled is
     * true.
     */
    private Marker centerMarker;
    /**
     * The route currently drawn, or null; clearRoute removes it and sets it back to null.
     */
    private WalkRouteOverlay routeOverlay;

    public BaseMapPresenter(Context context, T presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    public void loadData() {
        // The id is looked up by its name at runtime, so the page layout must contain a view whose
        // id is named mapView.
        mapView = rootView.findViewById(context.getResources().getIdentifier("mapView", "id", context.getPackageName()));
        // The toolbar always takes the map's colours; the title shows only when enabled.
        setTitleAndNavigation(isTitleEnabled() ? getTitle() : "", false);
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.app_name);
    }

    /**
     * Must run before onMapCreated, while the map is not made yet. Only the key is used.
     */
    protected void loadMap(String apiKey, boolean unused) {
        // The key is set for the map SDK as a whole, so it applies to every map created
        // afterwards.
        MapsInitializer.setApiKey(apiKey);
    }

    @Override
    public void onMapCreated(Bundle savedInstanceState) {
        // onCreate must reach the map view, with the saved state, before getMap is called.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Set before any marker exists, so every info window uses this adapter.
        aMap.setInfoWindowAdapter(createInfoWindowAdapter());
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Stored before the hook runs, so the hook can already call hideInfoWindow on it.
                clickedMarker = marker;
                BaseMapPresenter.this.onMarkerClick(marker);
                // false keeps the map's own handling, which shows the info window.
                return false;
            }
        });
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                BaseMapPresenter.this.onInfoWindowClick(marker);
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Only when the camera stops moving: the old centre marker is removed first, so at
                // most one exists; e.g. two pans leave one marker at the second target.
                if (isMarkerEnabled()) {
                    if (centerMarker != null) {
                        centerMarker.remove();
                    }
                    centerMarker = aMap.addMarker(new MarkerOptions().position(cameraPosition.target));
                }
                // The hook runs whether or not the centre marker is shown.
                BaseMapPresenter.this.onCameraChange(cameraPosition);
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                BaseMapPresenter.this.onMapClick(latLng);
            }
        });
    }

    @Override
    public void onMapResume() {
        mapView.onResume();
    }

    @Override
    public void onMapPause() {
        mapView.onPause();
    }

    @Override
    public void onMapSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void resumeRide() {
        // Fix from the host; null before the first good fix, in which case the camera stays where
        // it is.
        AMapLocation location = presenter.getLocation();
        if (location != null) {
            // Animates to zoom level 17 around the user's position.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17f));
        }
    }

    /**
     * Asks for a walking route; onRouteProgress hears every answer, and a found route is drawn
     * (replacing the last one) before onRouteResult.
     */
    protected void searchRoute(LatLng from, LatLng to) {
        // A new search object per call; answers to earlier calls can still arrive, and each drawn
        // answer replaces the previous route through clearRoute.
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int code) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int code) {
                // Called for every answer, failures included, before any drawing; code is the
                // SDK's result code.
                onRouteProgress(walkRouteResult, code);
                // Draws only on success with at least one path, and always uses the first path.
                if (code == AMapException.CODE_AMAP_SUCCESS && walkRouteResult.getPaths() != null && !walkRouteResult.getPaths().isEmpty()) {
                    // The old route is removed first, so only one overlay is ever on the map.
                    clearRoute();
                    routeOverlay = new WalkRouteOverlay(context, aMap, walkRouteResult.getPaths().get(0),
                            walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
                    routeOverlay.addToMap();
                    onRouteResult(walkRouteResult);
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int code) {
            }
        });
        // Asynchronous: the listener above gets the answer later; the map's LatLng points are
        // turned into the search service's LatLonPoint type here.
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(
                new LatLonPoint(from.latitude, from.longitude), new LatLonPoint(to.latitude, to.longitude))));
    }

    protected void clearRoute() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }
    }

    protected void hideInfoWindow() {
        // Nothing to hide before the first marker tap.
        if (clickedMarker != null) {
            clickedMarker.hideInfoWindow();
        }
    }

    /**
     * One marker per item, carrying the item as its object.
     */
    protected List<Marker> addMarkers(List<MarkBehavior> marks) {
        // Markers are returned in the order of marks, so the caller can keep them and later pass
        // them to removeMarkers.
        List<Marker> markers = new ArrayList<>();
        for (MarkBehavior mark : marks) {
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(mark.getLatitude(), mark.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_bike)));
            // The item travels with the marker, so the click and info-window hooks can read it
            // back with getObject.
            marker.setObject(mark);
            markers.add(marker);
        }
        return markers;
    }

    protected void removeMarkers(List<Marker> markers) {
        for (Marker marker : markers) {
            marker.remove();
        }
    }

    @Override
    protected int getTitleBackgroundColor() {
        return getBackgroundColor();
    }

    @Override
    protected int getTitleTextColor() {
        return getTextColor();
    }

    protected abstract AMap.InfoWindowAdapter createInfoWindowAdapter();

    protected abstract void onMarkerClick(Marker marker);

    protected abstract void onInfoWindowClick(Marker marker);

    protected abstract void onCameraChange(CameraPosition cameraPosition);

    protected abstract void onMapClick(LatLng latLng);

    /**
     * Called only for a successful route, after it has been drawn.
     */
    protected abstract void onRouteResult(RouteResult routeResult);

    /**
     * Called for every walking-route answer, successful or not, before any drawing.
     */
    protected abstract void onRouteProgress(RouteResult routeResult, int code);

    /**
     * True to keep a marker at the centre of the map.
     */
    protected abstract boolean isMarkerEnabled();

    protected abstract boolean isTitleEnabled();

    protected abstract int getBackgroundColor();

    protected abstract int getTextColor();
}
