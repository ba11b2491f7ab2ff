/*
 * Runs the main map screen and drives the ride flow from the cached user record. On creation it
 * requests permissions, refreshes user info, renders the cached state at once, and may open a push
 * link and check for updates. Each UserinfoChangedEvent re-selects the screen state: login, free
 * time, unlocking or riding. Scanning leads to a ride request; mechanical-lock bikes open their
 * own screen. While a smart lock is unlocking, a Timer polls the ride state every 5 s until the
 * server reports the unlock ended. Updates are downloaded either silently on wifi or after
 * confirmation, and installed only when the APK's signer matches.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.FileResponseCallback;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.base.basemap.BaseMapActivity;
import com.dorvavio.smartbike.base.basemap.maputil.MarkBehavior;
import com.dorvavio.smartbike.bean.httpbean.BikemapBean;
import com.dorvavio.smartbike.bean.httpbean.RideBean;
import com.dorvavio.smartbike.bean.httpbean.RidestateBean;
import com.dorvavio.smartbike.bean.instance.AppOnceSettingBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.LocationEvent;
import com.dorvavio.smartbike.eventbus.LogoutEvent;
import com.dorvavio.smartbike.eventbus.UserinfoChangedEvent;
import com.dorvavio.smartbike.mvp.block.login.login.LoginActivity;
import com.dorvavio.smartbike.mvp.block.main.hint.HintFragment;
import com.dorvavio.smartbike.mvp.block.mechanicallock.MechanicalLockActivity;
import com.dorvavio.smartbike.mvp.block.scan.ScanActivity;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.mvp.navigation.PageJumper;
import com.dorvavio.smartbike.util.tools.AppUtils;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import com.dorvavio.smartbike.util.tools.NetworkUtils;
import com.dorvavio.smartbike.util.tools.RequestCodes;
import com.dorvavio.smartbike.widget.dialog.BaseDialog;
import com.dorvavio.smartbike.widget.dialog.ConfirmDialog;
import com.dorvavio.smartbike.widget.dialog.DialogManager;
import com.dorvavio.smartbike.widget.dialog.ProgressDialog;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMapActivity<MainPresenterView> implements MainView {

    /**
     * Drawn once at class load; onActivityResult uses it to recognise the scanner's result.
     */
    private final static int REQUEST_CODE_SCAN = RequestCodes.next();

    /**
     * Guards startUnlocking so repeated user-info events start only one poll loop. A poll response
     * clears it once the server no longer reports unlocking.
     */
    private boolean unlocking;
    /** Polls the unlock state while unlocking; stopped when the screen is destroyed. */
    private Timer unlockPolls;
    /**
     * Time of the last back press that showed the exit hint, in ms since the epoch. It starts at
     * 0, so the first press always shows the hint.
     */
    private long lastBackPressTime;

    @Override
    protected void onLocationUpdated(AMapLocation location) {
        // Re-posts each location fix on the default EventBus so other subscribers get it.
        EventBus.getDefault().post(new LocationEvent(location));
    }

    @Override
    protected void initPresenter() {
        presenter = new MainMapView(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangedEvent(UserinfoChangedEvent event) {
        presenter.showUserInfo(UserinfoBean.getInstance());
        if (getPresenter().isVerified()) {
            presenter.resetState();
            if (UserinfoBean.getInstance().getData().isFreeTime()) {
                presenter.showFreeTime();
            } else if (UserinfoBean.getInstance().getData().isUnLocking()) {
                // Safe to reach repeatedly while unlocking, because the unlocking flag stops a
                // second Timer from starting.
                startUnlocking();
            } else if (UserinfoBean.getInstance().getData().isUnLockedSuccess()) {
                presenter.showRiding();
            }
        } else {
            presenter.showLogin();
        }
    }

    /**
     * Logout posts this event: the login screen opens in a fresh task, so no older screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Also closes this activity itself, after the login screen has been started.
        finish();
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        requestPermissions();
        // The request answers asynchronously, so the call below renders right away from whatever
        // UserinfoBean already holds.
        HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback());
        onUserInfoChangedEvent(new UserinfoChangedEvent());

        showPushAd();
        checkVersionUpdate();
    }

    //检查客户端版本更新
    private void checkVersionUpdate() {
        // Runs only with a non-empty download URL and a server version string that differs from
        // the installed version name. Any difference counts: "1.2.0" against "1.3.0" triggers it,
        // and so would the reverse.
        if (!TextUtils.isEmpty(TradeinfoBean.getInstance().getData().getDown_url())
                && !TradeinfoBean.getInstance().getData().getVersion()
                .equals(AppUtils.getVersionName(context, context.getPackageName()))) {
            // On wifi, the APK is downloaded without asking and the user confirms afterwards
            // (showDialog true). On other networks, the user confirms before the download and it
            // installs directly (showDialog false).
            if (NetworkUtils.getNetworkType(context).equals("wifi")) {
                HttpApi.getInstance().downloadFile(TradeinfoBean.getInstance().getData().getDown_url(), new DownloadCallback(true));
            } else {
                new ConfirmDialog(context).configure(0, "版本更新提示",
                        String.format("您当前正处于 3G/4G GPRS 网络中\n%sV%s版本已发布，请确认是否更新",
                                TradeinfoBean.getInstance().getData().getName(), TradeinfoBean.getInstance().getData().getVersion()),
                        ConfirmDialog.defaultPositiveLabel, new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onFinish(ConfirmDialog confirmDialog) {
                                confirmDialog.dismiss();
                                HttpApi.getInstance().downloadFile(TradeinfoBean.getInstance().getData().getDown_url(), new DownloadCallback(false));
                            }
                        }, ConfirmDialog.defaultNegativeLabel, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onFinish(ConfirmDialog confirmDialog) {
                        confirmDialog.dismiss();
                    }
                }).show();
            }
        }
    }

    //点击过开屏页时打开推送链接
    private void showPushAd() {
        // Opens the push URL only if the splash screen was tapped and the URL is non-empty.
        if (AppOnceSettingBean.getInstance().isClickSplash &&
                !TextUtils.isEmpty(TradeinfoBean.getInstance().getData().getPush_url())) {
            new PageJumper(context, TradeinfoBean.getInstance().getData().getPush_url()).jump();
        }
    }

    //动态申请存储、相机、录音和定位权限
    private void requestPermissions() {
        List<PermissonItem> permissonItems = new ArrayList<>();
        permissonItems.add(new PermissonItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取内存卡", R.drawable.permission_ic_memory));
        permissonItems.add(new PermissonItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入内存卡", R.drawable.permission_ic_memory));
        permissonItems.add(new PermissonItem(Manifest.permission.CAMERA, "照相机", R.drawable.permission_ic_camera));
        permissonItems.add(new PermissonItem(Manifest.permission.RECORD_AUDIO, "录音", R.drawable.permission_ic_camera));
        permissonItems.add(new PermissonItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", R.drawable.permission_ic_location));
        // Only closing the permission prompt has a reaction, a warning dialog; the finish, deny
        // and grant callbacks do nothing.
        HiPermission.create(context).permissions(permissonItems).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {
                new ConfirmDialog(context).configure(0,
                        presenter.getTitle() + "提示", "拒绝权限请求将导致APP出现致命异常！",
                        ConfirmDialog.defaultPositiveLabel, new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onFinish(ConfirmDialog confirmDialog) {
                                confirmDialog.dismiss();
                            }
                        })
                        .show();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onDeny(String permission, int position) {

            }

            @Override
            public void onGuarantee(String permission, int position) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null Intent are checked. The bike code is read from the
        // "data" extra.
        if (requestCode == REQUEST_CODE_SCAN && data != null) {
            startRide(data.getExtras().getString("data"));
        }
    }

    private void startRide(String code) {
        // Coordinates are sent as strings built from getLocation(). startScan refused to open the
        // scanner while this was null.
        HttpApi.getInstance().ride(code, "" + getLocation().getLatitude(), "" + getLocation().getLongitude(), new JsonCallback<RideBean>(RideBean.class) {
            @Override
            protected void handleResponse(Response<RideBean> response) {
                // On success the user info is refreshed. Only a non-smart-lock ride opens
                // MechanicalLockActivity here, carrying the RideBean under "data". On failure the
                // ride status code is shown in a toast.
                if (response.body().getData().isSuccess()) {
                    HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback());
                    if (!response.body().getData().isSmartLock()) {
                        openMechanicalLock(response.body());
                    }
                } else {
                    ToastUtils.show(context, "异常状态码" + response.body().getData().getRide_status());
                }
            }
        });

    }

    private void openMechanicalLock(RideBean bean) {
        Intent intent = new Intent(context, MechanicalLockActivity.class);
        intent.putExtras(new BundleUtils.BundleBuilder().put("data", bean).build());
        startActivity(intent);
    }

    private void startUnlocking() {
        if (!unlocking) {
            unlocking = true;
            // The progress dialog runs for 90000 ms (90 s). Its action button repeats the action
            // text in a confirm dialog, and a poll result later replaces that text with the
            // outcome.
            DialogManager.show(new ProgressDialog(context)
                    .configure(R.mipmap.ic_unlocking, "正在开锁中...\n请不要关闭或后台运行当前页面", null)
                    .setDuration(90000)
                    .setAction(new BaseDialog.ButtonAction() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            new ConfirmDialog(context).configure(0, "开锁提示", dialog.getAction().getText(), ConfirmDialog.defaultPositiveLabel, new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onFinish(ConfirmDialog confirmDialog) {
                                    confirmDialog.dismiss();
                                }
                            }).show();
                        }
                    }));
            // Kept both as a final local, for the TimerTask to cancel, and in unlockPolls, for
            // onDestroy.
            final Timer timer = unlockPolls = new Timer();
            // 每5秒查询一次开锁状态，开锁结束后停止轮询
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    HttpApi.getInstance().getRideState(new JsonCallback<RidestateBean>(RidestateBean.class) {
                        @Override
                        protected void handleResponse(Response<RidestateBean> response) {
                            // While the server still reports unlocking, nothing happens and the
                            // Timer keeps running. Otherwise the flag is cleared, one of success,
                            // lock error or finished ride is handled, and the Timer is cancelled
                            // in every case.
                            if (!response.body().getData().isUnLocking()) {
                                unlocking = false;
                                if (response.body().getData().isUnLockedSuccess()) {
                                    HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback() {
                                        @Override
                                        protected void handleResponse(Response<UserinfoBean> response) {
                                            // The base handler runs first so the cached user info
                                            // is updated before showRiding and the success
                                            // message.
                                            super.handleResponse(response);
                                            presenter.showRiding();
                                            DialogManager.setActionText("开锁成功，请用车");
                                            DialogManager.animateProgress(100);
                                        }
                                    });
                                } else if (response.body().getData().isUnLockedErro()) {
                                    HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback() {
                                        @Override
                                        protected void handleResponse(Response<UserinfoBean> response) {
                                            super.handleResponse(response);
                                            // A broken lock ends the progress without animating it
                                            // to 100, unlike the success path.
                                            DialogManager.setActionText("车锁已损坏，开锁失败");
                                            DialogManager.finishProgress();
                                        }
                                    });
                                } else if (response.body().getData().isFinishBiking()) {
                                    HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback());
                                }
                                timer.cancel();
                            }
                        }
                    });
                }
            }, 0, 5000);
        }
    }

    //地图显示附近车辆
    @Override
    public void loadNearbyBikes(LatLng southwest, LatLng northeast) {
        // Bikes are fetched only while the user data reports free time; otherwise no request is
        // made and the shown markers are left as they are.
        if (UserinfoBean.getInstance().getData().isFreeTime()) {
            // Arguments go southwest then northeast, each longitude before latitude.
            HttpApi.getInstance().getBikeMap(southwest.longitude, southwest.latitude, northeast.longitude,
                    northeast.latitude, new JsonCallback<BikemapBean>(BikemapBean.class) {
                        @Override
                        protected void handleResponse(Response<BikemapBean> response) {
                            // A null bike list shows nothing. The copy into a List<MarkBehavior>
                            // is needed because a list of a subtype is not a List<MarkBehavior>,
                            // which showBikes takes.
                            if (response.body().getData().getBikelist() != null) {
                                List<MarkBehavior> markers = new LinkedList<>();
                                markers.addAll(response.body().getData().getBikelist());
                                presenter.showBikes(markers);
                            }
                        }
                    });
        }
    }

    @Override
    public void startScan() {
        // Unverified users get an event asking HintFragment to show its hint. Verified users
        // without a location fix only get a toast.
        if (getPresenter().isVerified()) {
            if (getLocation() == null) {
                ToastUtils.show(context, "请等待定位完毕");
            } else {
                startActivityForResult(new Intent(context, ScanActivity.class), REQUEST_CODE_SCAN);
            }
        } else {
            EventBus.getDefault().post(new FourComponentsEvent(new String[]{HintFragment.class.getName()}, HintFragment.EVENT_SHOW_HINT, null));
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back press more than 2000 ms after the last hinted press shows the hint and is
        // consumed; a second press within 2000 ms goes to the default handling. For example, a
        // hint at t=10000, then a press at 11500 (diff 1500) exits, while a press at 12500 (diff
        // 2500) hints again.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastBackPressTime > 2000) {
                    ToastUtils.show(context, "再按一次退出程序");
                    lastBackPressTime = currentTime;
                    return true;
                }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further unlock polls, then drops every pending OkGo request, including polls
        // that are in flight.
        if (unlockPolls != null) {
            unlockPolls.cancel();
        }
        OkGo.getInstance().cancelAll();
    }

    private void installUpdate(String apkPath) {
        // The downloaded APK is handed to the installer only when hasSameSigner accepts it;
        // otherwise a toast reports failure.
        if (hasSameSigner(apkPath)) {
            AppUtils.installApk(context, apkPath);
        } else {
            ToastUtils.show(context, "安装包校验失败");
        }
    }

    /**
     * True only when the archive parses, has at least one signature, carries this app's package
     * name, and its signature array equals the installed one element by element in order. A
     * NameNotFoundException gives false.
     */
    private boolean hasSameSigner(String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Download callback for updates. showDialog chooses between asking before install (after a
     * silent wifi download) and installing right away (after the user already agreed).
     */
    private class DownloadCallback extends FileResponseCallback {

        private boolean showDialog;

        public DownloadCallback(boolean showDialog) {
            this.showDialog = showDialog;
        }

        @Override
        public void onStart(Request<File, ? extends Request> request) {
            super.onStart(request);
            // Tells the user the download continues in the background.
            ToastUtils.show(context, "正在后台下载最新版本中...");
        }

        @Override
        protected void onFileSuccess(final Response<File> response) {
            if (showDialog) {
                new ConfirmDialog(context).configure(0, "版本更新提示", String.format("%sV%s版本已发布，无需流量即可更新到最新版本",
                        TradeinfoBean.getInstance().getData().getName(),
                        TradeinfoBean.getInstance().getData().getVersion()),
                        ConfirmDialog.defaultPositiveLabel, new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onFinish(ConfirmDialog confirmDialog) {
                                confirmDialog.dismiss();
                                installUpdate(response.body().getAbsolutePath());
                            }
                        }).show();
            } else {
                installUpdate(response.body().getAbsolutePath());
            }
        }

        @Override
        public void downloadProgress(Progress progress) {
            super.downloadProgress(progress);
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }

}
