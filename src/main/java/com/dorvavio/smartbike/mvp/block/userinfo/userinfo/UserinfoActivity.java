/*
 * Shows the user profile from the shared UserinfoBean: afterCreate paints the cached copy at once,
 * then asks the server for a fresh one. Every change goes to the server first. A nickname arrives
 * as an event coded USERINFO_REQUEST, and an avatar arrives as a file from the media base class.
 * Each answered save calls refreshUserinfo, which repaints from the singleton only after
 * HttpApi.UserinfoCallback has handled the response.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.base.basemedia.BaseMediaActivity;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.mvp.data.LogoutHelper;
import com.dorvavio.smartbike.util.tools.RequestCodes;

import java.io.File;
import java.util.List;

/**
 * 个人信息页: shows the cached user, refreshes it from the server, and saves nickname and avatar
 * changes.
 */
public class UserinfoActivity extends BaseMediaActivity<UserinfoView> implements UserinfoPresenter {

    /**
     * Public so the nickname editor can tag its reply event with it; events with any other code
     * are ignored here.
     */
    public static final int USERINFO_REQUEST = RequestCodes.next();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initPresenter() {
        presenter = new UserinfoBlock(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        presenter.showUserinfo(UserinfoBean.getInstance());
        refreshUserinfo();
    }

    /**
     * Repaints from UserinfoBean.getInstance() rather than from the response body, so the view
     * always shows the shared instance.
     */
    private void refreshUserinfo() {
        HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback() {
            @Override
            protected void handleResponse(Response<UserinfoBean> response) {
                // The base callback's handling runs first, and only then is the view redrawn from
                // the singleton.
                super.handleResponse(response);
                presenter.showUserinfo(UserinfoBean.getInstance());
            }
        });
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        // The code is checked first, so the cast below only meets the bean sent for this request.
        if (event.getCode() != USERINFO_REQUEST) return;
        // Only the nickname row sends a value; the other rows send an empty bean.
        String nickname = ((UserinfoBean) event.getData().getSerializable("data")).getData().getNickname();
        // A null or empty nickname sends no request at all, so those rows change nothing.
        if (!TextUtils.isEmpty(nickname)) {
            // The nickname is the only value passed; the other two arguments are null.
            HttpApi.getInstance().changeUserDetail(nickname, null, null, new JsonCallback<CommonBean>(CommonBean.class) {
                @Override
                protected void handleResponse(Response<CommonBean> response) {
                    refreshUserinfo();
                }
            });
        }
    }

    @Override
    protected void onImageReady(File file, int tag) {
        // The tag is not read: any single image becomes the avatar, and the profile is reloaded
        // once the upload is answered.
        HttpApi.getInstance().uploadUserIcon(file, new JsonCallback<CommonBean>(CommonBean.class) {
            @Override
            protected void handleResponse(Response<CommonBean> response) {
                refreshUserinfo();
            }
        });
    }

    @Override
    protected void onImagesReady(List<File> files, int tag) {
    }

    @Override
    protected void onFileSelected(File file, int tag) {
    }

    @Override
    public void onLogout() {
        LogoutHelper.getInstance().logout();
        finish();
    }
}
