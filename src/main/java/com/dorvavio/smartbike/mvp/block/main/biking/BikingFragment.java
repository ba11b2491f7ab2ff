/*
 * Feeds one ride view from three inputs: a self-repeating poll, the location events and the
 * return-bike reply. Poll replies and return replies both go through RideStateCallback, which
 * builds a BikingDataBean from the server state and the distance counted here. The shared finished
 * flag makes the end-of-ride work happen only once. The poll starts in initData and stops when the
 * ride ends or in onDestroy.
 */
package com.dorvavio.smartbike.mvp.block.main.biking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.base.basemap.BaseMapView;
import com.dorvavio.smartbike.bean.httpbean.RidestateBean;
import com.dorvavio.smartbike.bean.normal.BikingDataBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.LocationEvent;
import com.dorvavio.smartbike.mvp.block.finishbiking.FinishBikingActivity;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Riding panel on the map screen. It polls the ride state every 5 s, adds up the distance between
 * location fixes (calories follow from it), and when the ride has ended refreshes the user and
 * opens the ride summary.
 */
public class BikingFragment extends BaseFragment<BikingView> implements BikingController {
    private static final long POLL_INTERVAL = 5000;
    /**
     * About 40 kcal per km at an easy pace, counted in cal per metre.
     */
    private static final float CAL_PER_METRE = 40f;

    /**
     * Bound to the looper of the thread that builds the fragment, so the poll task and its reposts
     * run on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            HttpApi.getInstance().getRideState(new RideStateCallback());
            // The task reposts itself without waiting for the reply, so a slow reply can still be
            // in flight when the next request goes out.
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    private AMapLocation lastLocation;
    /**
     * Metres ridden so far, summed from straight lines between fixes.
     */
    private float distance;
    /**
     * Set by the first reply that reports the ride as over. Every reply after that is ignored.
     */
    private boolean finished;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_biking;
    }

    @Override
    protected void initViews(View contentView) {
        view = new BikingPresenter(context, this, contentView);
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Distance counts from the map screen's fix at the time the panel opens.
        lastLocation = ((BaseMapView) getActivity()).getLocation();
        handler.post(pollTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        AMapLocation location = event.getLocation();
        // With no earlier fix, the first event only sets the starting point.
        if (lastLocation != null) {
            // For fixes at (30.0000, 120.0000) and then (30.0009, 120.0000), this adds about 100
            // m.
            distance += AMapUtils.calculateLineDistance(
                    new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                    new LatLng(location.getLatitude(), location.getLongitude()));
        }
        lastLocation = location;
    }

    @Override
    public void finishBiking() {
        // The bike is returned where the map screen's last fix puts it.
        AMapLocation location = ((BaseMapView) getActivity()).getLocation();
        // Without a fix nothing is sent, and the user is asked to wait.
        if (location == null) {
            ToastUtils.show(context, "请等待定位完毕");
        } else {
            // The reply carries the ride state, which takes the same path as a poll.
            HttpApi.getInstance().returnBike("" + location.getLatitude(), "" + location.getLongitude(), new RideStateCallback());
        }
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    @Override
    public void onDestroy() {
        // Stops the loop, which would otherwise keep posting after the fragment is gone.
        handler.removeCallbacks(pollTask);
        super.onDestroy();
    }

    /**
     * Shared by the polls and the return reply, so both update the view and detect the end of the
     * ride the same way.
     */
    private class RideStateCallback extends JsonCallback<RidestateBean> {

        RideStateCallback() {
            super(RidestateBean.class);
        }

        @Override
        protected void handleResponse(Response<RidestateBean> response) {
            // A poll sent before the loop stopped, or a return reply that follows a poll, can
            // still arrive. This check keeps the summary from opening twice.
            if (finished) {
                return;
            }
            // Distance and calories are the totals at the moment the reply arrives, for example
            // 2000 m and 80000 cal.
            BikingDataBean data = new BikingDataBean(response.body().getData(), distance, distance * CAL_PER_METRE);
            view.showBikingData(data);
            if (response.body().getData().isFinishBiking()) {
                // Once only: the new user info switches the map screen back to free time, which
                // removes this panel.
                finished = true;
                // Stops further polls. Only requests already sent can still reply.
                handler.removeCallbacks(pollTask);
                HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback());
                Intent intent = new Intent(context, FinishBikingActivity.class);
                // The summary's "data" extra carries the same bean just shown in the panel.
                intent.putExtras(new BundleUtils.BundleBuilder().put("data", data).build());
                context.startActivity(intent);
            }
        }
    }
}
