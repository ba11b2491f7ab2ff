/*
 * Runs the main map screen. It binds the drawer, toolbar and floating buttons, sets up the map,
 * and shows bikes as markers by diffing each new bike list against the markers already drawn. The
 * presenter drives it through the MainPresenterView methods, which swap the riding and hint
 * fragments and fill the drawer header. Camera moves send the visible map corners to
 * loadNearbyBikes, and showBikes receives bike lists to draw. loadData must run before any other
 * use, because bindViews inside it fills every view field the listeners and callbacks rely on.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.route.RouteResult;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.basemap.BaseMapPresenter;
import com.dorvavio.smartbike.base.basemap.maputil.MarkBehavior;
import com.dorvavio.smartbike.bean.httpbean.BikemapBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.navigation.PageJumper;
import com.dorvavio.smartbike.mvp.block.about.about.AboutActivity;
import com.dorvavio.smartbike.mvp.block.bikehistory.BikeHistoryActivity;
import com.dorvavio.smartbike.mvp.block.credit.credit.CreditActivity;
import com.dorvavio.smartbike.mvp.block.feedback.feedback.FeedbackActivity;
import com.dorvavio.smartbike.mvp.block.invite.InviteActivity;
import com.dorvavio.smartbike.mvp.block.main.biking.BikingFragment;
import com.dorvavio.smartbike.mvp.block.main.hint.HintFragment;
import com.dorvavio.smartbike.mvp.block.userinfo.userinfo.UserinfoActivity;
import com.dorvavio.smartbike.mvp.block.wallet.WalletActivity;
import com.dorvavio.smartbike.util.tools.ImageLoader;
import com.dorvavio.smartbike.util.tools.AppUtils;
import com.dorvavio.smartbike.widget.dialog.DialogManager;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;
import com.dorvavio.smartbike.widget.dialog.WaitingDialog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class MainMapView extends BaseMapPresenter<MainView> implements MainPresenterView {
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ImageView markImage;
    private ImageView scanImage;
    private ImageView resumeImage;
    private ImageView feedbackImage;

    private View headerView;
    private TextView nameText;
    private ImageView headImage;

    /**
     * Markers now drawn for bikes, each carrying its MarkBehavior as the marker object. After a
     * showBikes cycle finishes, it holds exactly one marker per bike in the latest list. Only
     * showBikes touches it, and only while holding markersTurn.
     */
    private List<Marker> markers = new LinkedList<>();
    /** One load's diff at a time: taken before a load reads markers, given back once its UI step applied it. */
    private final Semaphore markersTurn = new Semaphore(1);


    public MainMapView(Context context, MainView presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    public void loadData() {
        // The base class runs first, so that rootView and toolbar exist before bindViews and the
        // toolbar setup use them.
        super.loadData();
        bindViews();

        loadMap(AppUtils.getMapApiKey(context, context.getPackageName()), false);
        // Needs drawerLayout, so it must stay after bindViews; the status bar is tinted with the
        // same color as the title background.
        com.flyco.systembar.SystemBarHelper.tintStatusBarForDrawer(((Activity) context), drawerLayout,getBackgroundColor(),0.0F);
        toolbar.setNavigationIcon(R.mipmap.ic_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the help item is handled. Every item still returns true, so any menu click
                // counts as consumed.
                switch (item.getItemId()) {
                    case R.id.menu_userhelp:
                        // The guide address is a template with a %d slot that the presenter's
                        // formatUrl fills in before PageJumper opens it.
                        new PageJumper(context, presenter.getPresenter().formatUrl("http://www.bikeshare.example/share/app/guide?ownerid=%d")).jump();
                        break;
                }
                return true;
            }
        });

        // A null tint list keeps the menu icons in their own colors instead of a single tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_wallet:
                        context.startActivity(new Intent(context, WalletActivity.class));
                        break;
                    case R.id.menu_credit:
                        context.startActivity(new Intent(context, CreditActivity.class));
                        break;
                    case R.id.menu_bikehistory:
                        context.startActivity(new Intent(context, BikeHistoryActivity.class));
                        break;
                    case R.id.menu_guiding:
                        new PageJumper(context, presenter.getPresenter().formatUrl("http://www.bikeshare.example/share/app/guide?ownerid=%d")).jump();
                        break;
                    case R.id.menu_invite:
                        context.startActivity(new Intent(context, InviteActivity.class));
                        break;
                    case R.id.menu_about:
                        context.startActivity(new Intent(context, AboutActivity.class));
                        break;
                }
                // Closing is posted 500 ms later instead of done at once, so the drawer stays open
                // while the chosen page starts. This runs for every item, even one no case
                // matches. The no-argument Handler binds to the calling thread's looper, which
                // here is the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.closeDrawers();
                    }
                }, 500);
                return true;
            }
        });

        // The drawer header uses the same two colors as the title bar: the normal tab color as
        // background and the selected tab color for the name.
        headerView.setBackgroundColor(presenter.getPresenter().getTabNormalColor());
        nameText.setTextColor(presenter.getPresenter().getTabSelectedColor());
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UserinfoActivity.class));
            }
        });

        resumeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeRide();
            }
        });
        feedbackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, FeedbackActivity.class));
            }
        });


        scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startScan();
            }
        });
    }


    @Override
    public void onMapCreated(Bundle savedInstanceState) {
        super.onMapCreated(savedInstanceState);

        // Hides the zoom buttons and turns off rotate and tilt gestures, so the map stays north-up
        // and flat; only the scale bar is added.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
    }


    private void bindViews() {
        // The inflated root must itself be a DrawerLayout, or this cast throws ClassCastException.
        drawerLayout = (DrawerLayout) rootView;
        navigationView = rootView.findViewById(R.id.nav);
        markImage = rootView.findViewById(R.id.iv_mark);
        scanImage = rootView.findViewById(R.id.iv_scan);
        resumeImage = rootView.findViewById(R.id.iv_resume);
        feedbackImage = rootView.findViewById(R.id.iv_feedback);

        // Index 0 assumes the navigation view declares at least one header; the name and avatar
        // views are looked up inside it.
        headerView = navigationView.getHeaderView(0);
        nameText = headerView.findViewById(R.id.tv_name);
        headImage = headerView.findViewById(R.id.iv_head);
    }

    @Override
    protected AMap.InfoWindowAdapter createInfoWindowAdapter() {
        return new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View view = null;

                // With no location fix yet there is nothing to measure from, so a toast asks the
                // user to wait and null is returned.
                if (presenter.getLocation() == null) {
                    ToastUtils.show(context, "请等待定位完成");
                } else {
                    MarkBehavior markBehavior = (MarkBehavior) marker.getObject();
                    if (markBehavior == null) return null;
                    if (markBehavior instanceof BikemapBean.DataBean.ListBean) {
                        view = inflater.inflate(R.layout.map_item_defaultinfowindow, null);

                        TextView titleText = view.findViewById(R.id.tv_title);
                        TextView littleTitle = view.findViewById(R.id.tv_littleTitle);

                        // Straight-line distance in meters from the user's fix to the bike, not a
                        // distance along any route.
                        double distance = AMapUtils.calculateLineDistance(new LatLng(
                                        presenter.getLocation().getLatitude(),
                                        presenter.getLocation().getLongitude()),
                                new LatLng(markBehavior.getLatitude(), markBehavior.getLongitude())

                        );
                        // The first line shows kilometers and the second shows two steps per
                        // meter. For example, 1530 m gives "1.5千米" and "3060步".
                        titleText.setText(String.format("%.1f千米", distance / 1000));
                        littleTitle.setText(String.format("%.0f步", distance * 2));
                    }
                }

                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        };
    }

    @Override
    protected void onMarkerClick(Marker marker) {
        // Clicks before the first location fix are ignored, since the route needs a start point.
        // Markers that are not bikes are skipped as well.
        if (presenter.getLocation() != null) {
            MarkBehavior markBehavior = (MarkBehavior) marker.getObject();
            if (!(markBehavior instanceof BikemapBean.DataBean.ListBean))
                return;

            // The waiting dialog stays up until onRouteProgress dismisses it.
            DialogManager.show(new WaitingDialog(context).configure("正在搜索寻车路线...", null));
            searchRoute(new LatLng(presenter.getLocation().getLatitude(), presenter.getLocation().getLongitude()), marker.getPosition());
        }
    }

    @Override
    protected void onInfoWindowClick(Marker marker) {
        // Tapping the info window, like tapping empty map, drops any drawn route and closes the
        // window.
        clearRoute();
        hideInfoWindow();
    }

    @Override
    protected void onCameraChange(CameraPosition cameraPosition) {
        // Converts the map view's top-left pixel (0,0) and bottom-right pixel (width,height) to
        // coordinates, and passes them as the bounds of the visible area. Every camera change
        // triggers a new nearby-bike load.
        Projection projection = aMap.getProjection();
        LatLng southwest = projection.fromScreenLocation(new Point(0, 0));
        LatLng northeast = projection.fromScreenLocation(new Point(mapView.getWidth(), mapView.getHeight()));
        presenter.loadNearbyBikes(southwest, northeast);
    }

    @Override
    protected void onMapClick(LatLng latLng) {
        clearRoute();
        hideInfoWindow();
    }


    @Override
    protected void onRouteResult(RouteResult routeResult) {

    }

    @Override
    protected void onRouteProgress(RouteResult routeResult, int code) {
        DialogManager.dismiss();
    }

    @Override
    public void showBikes(final List<MarkBehavior> bikes) {
        final List<MarkBehavior> newBikes = new LinkedList<>();
        final List<MarkBehavior> shownBikes = new LinkedList<>();
        final List<Marker> staleMarkers = new LinkedList<>();
        // Diff current markers against the new list off the UI thread, then apply on the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker until the previous load's UI step has released the permit.
                // Each diff therefore starts from the markers that load left behind, and
                // overlapping camera moves cannot add the same bike twice.
                markersTurn.acquireUninterruptibly();
                for (Marker marker : markers) {
                    MarkBehavior markBehavior = (MarkBehavior) marker.getObject();
                    if (!bikes.contains(markBehavior)) {
                        staleMarkers.add(marker);
                    }
                }
                // Only the list entries are dropped here. The stale markers are still on the map
                // until removeMarkers runs on the UI thread.
                markers.removeAll(staleMarkers);

                Iterator<Marker> iterator = markers.iterator();
                while (iterator.hasNext()) {
                    Marker marker = iterator.next();
                    MarkBehavior mark = (MarkBehavior) marker.getObject();
                    shownBikes.add(mark);
                }
                // Bikes with no surviving marker are the only ones that get a new marker. A bike
                // listed twice in bikes is added to newBikes twice.
                for (MarkBehavior markBehavior : bikes) {
                    if (!shownBikes.contains(markBehavior)) {
                        newBikes.add(markBehavior);
                    }
                }

                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Map objects are changed only here, on the UI thread. The permit is
                        // released last, after markers again matches what is drawn.
                        removeMarkers(staleMarkers);

                        markers.addAll(addMarkers(newBikes));
                        markersTurn.release();
                    }
                });

            }
        }).start();


    }


    @Override
    public void showUserInfo(UserinfoBean info) {
        // Expects info.getData() to be non-null; the nickname fills the header and the avatar
        // loads into headImage.
        nameText.setText(info.getData().getNickname());
        ImageLoader.load(context, info.getData().getUserico(), headImage);
    }

    @Override
    public void showFreeTime() {
        scanImage.setVisibility(View.VISIBLE);
        if (fragmentManager.findFragmentByTag(BikingFragment.class.getName()) != null){
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragmentManager.findFragmentByTag(BikingFragment.class.getName()));
            // commitAllowingStateLoss lets this run even after the activity has saved its state,
            // at the cost of the change possibly being lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void showRiding() {
        // INVISIBLE rather than GONE keeps the button's layout space while riding.
        scanImage.setVisibility(View.INVISIBLE);
        // Added only if not already present, so repeated riding updates do not recreate the
        // fragment. replace also clears whatever else sits in the fragment container, such as the
        // hint.
        if (fragmentManager.findFragmentByTag(BikingFragment.class.getName()) == null){
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.for_fragment, new BikingFragment(),BikingFragment.class.getName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void showLogin() {
        // Shows the hint in the shared fragment container once; the tag check keeps repeated calls
        // from stacking copies.
        if (fragmentManager.findFragmentByTag(HintFragment.class.getName()) == null){
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.for_fragment, new HintFragment(),HintFragment.class.getName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void resetState() {
        // Removes only the hint fragment and leaves a riding fragment, if any, in place.
        if (fragmentManager.findFragmentByTag(HintFragment.class.getName()) != null){
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragmentManager.findFragmentByTag(HintFragment.class.getName()));
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Returning false disables the base class's own marker behavior on this screen.
     */
    @Override
    protected boolean isMarkerEnabled() {
        return false;
    }

    @Override
    protected boolean isTitleEnabled() {
        return presenter.getPresenter().isVisibleTab();
    }

    @Override
    protected int getBackgroundColor() {
        return presenter.getPresenter().getTabNormalColor();
    }

    @Override
    protected int getTextColor() {
        return presenter.getPresenter().getTabSelectedColor();
    }
}
