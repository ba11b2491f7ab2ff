/*
 * Problem-report screen that gathers its inputs from several places before sending. Problem types
 * and the picture arrive as targeted events from its fragments, and the position arrives as
 * location events. submitFeedback combines them with the entered text and bike number into one
 * request. A waiting dialog covers the request, and the screen closes once a reply is handled.
 */
package com.dorvavio.smartbike.mvp.block.feedback.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.bean.normal.NumberTitleBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.LocationEvent;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.util.tools.RequestCodes;
import com.dorvavio.smartbike.widget.dialog.DialogManager;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;
import com.dorvavio.smartbike.widget.dialog.WaitingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈页: collects the checked problem types and the picked picture from its two fragments and
 * reports them with the bike number, the text and the last known position.
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView {

    /**
     * The two fragments must use these codes when reporting the checked problems and the picked
     * files. Each such event's Bundle holds a Serializable list under "data".
     */
    public static final int REQUEST_PROBLEM = RequestCodes.next();
    public static final int REQUEST_PICK_FILE = RequestCodes.next();

    /**
     * Both start empty, so submitting before a problem event arrives is refused. Each event
     * replaces the whole list rather than adding to it.
     */
    private List problems = new ArrayList();
    private List files = new ArrayList();
    /**
     * Null until the first location event; later events overwrite it, so a report uses the latest
     * fix.
     */
    private AMapLocation location;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initPresenter() {
        presenter = new FeedbackPresenterImpl(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        if (event.getCode() == REQUEST_PROBLEM) {
            // getData() is used without a null check, so these events must be posted with a
            // Bundle.
            problems = (List) event.getData().getSerializable("data");
        } else if (event.getCode() == REQUEST_PICK_FILE) {
            files = (List) event.getData().getSerializable("data");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        location = event.getLocation();
    }

    @Override
    public void submitFeedback(String info, String number) {
        // At least one problem type is required; otherwise nothing is sent.
        if (problems.isEmpty()) {
            ToastUtils.show(context, "请至少选择一种问题类型");
            return;
        }
        List<String> ids = new ArrayList<>();
        // Every entry must be a NumberTitleBean or the cast fails. Example: types numbered 2 and 5
        // become ids "2" and "5", joined below as "2,5".
        for (Object problem : problems) {
            ids.add(String.valueOf(((NumberTitleBean) problem).getNumber()));
        }
        File picture = null;
        // Only the first File in the list is sent and entries of other types are skipped. With no
        // File at all, the picture stays null.
        for (Object item : files) {
            if (item instanceof File) {
                picture = (File) item;
                break;
            }
        }
        // Without a fix, both coordinates are sent as null.
        String lat = location == null ? null : String.valueOf(location.getLatitude());
        String lon = location == null ? null : String.valueOf(location.getLongitude());
        HttpApi.getInstance().reportWrongInfo(TextUtils.join(",", ids), number, info, picture, lat, lon,
                new JsonCallback<CommonBean>(CommonBean.class) {
                    @Override
                    public void onStart(Request<CommonBean, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opens after super.onStart and is dismissed in onFinish, so it
                        // covers the whole request.
                        DialogManager.show(new WaitingDialog(context).configure("正在提交反馈...", null));
                    }

                    @Override
                    protected void handleResponse(Response<CommonBean> response) {
                        // Closing the screen here ends the flow; the waiting dialog is still
                        // dismissed in onFinish.
                        ToastUtils.show(context, "反馈已提交，感谢您的支持");
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        DialogManager.dismiss();
                    }
                });
    }
}
