/*
 * Callback that turns the raw HTTP body into a T with Gson using the class given to the
 * constructor, then routes each response: bodies that are CommonBean are checked for their status
 * first, other non-null bodies go straight to handleResponse, and a null body goes to onError.
 * Cached responses take the same route as network ones.
 */
package com.dorvavio.smartbike.base.base;

import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.bean.httpbean.BikemapBean;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.bean.httpbean.ShareBean;
import com.dorvavio.smartbike.mvp.data.LogoutHelper;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

import java.io.IOException;

public abstract class JsonCallback<T> extends AbsCallback<T> {
    protected final String logTag = "http====" + getClass().getSimpleName();
    /**
     * Needed because the generic type is erased at runtime, so Gson must be given the concrete
     * class.
     */
    protected Class<T> clazz;


    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
        super.onCacheSuccess(response);
        onSuccess(response);
    }

    @Override
    public void onSuccess(Response<T> response) {
        if (response.body() instanceof CommonBean) {
            CommonBean commonBean = (CommonBean) response.body();
            //如果是异常状态或被别处登录,则退出
            if (commonBean.isErro() && !(commonBean instanceof BikemapBean || commonBean instanceof ShareBean)) {
                ToastUtils.show(App.getContext(), "用户正在异地登录,即将退出");
                LogoutHelper.getInstance().logout();
            }

            //如果是文字提示状态,则显示提示文字
            else if (commonBean.isHint()) {
                ToastUtils.show(App.getContext(), commonBean.getMsg());
            }

            //如果成功了,但是data为null,判定后台判定逻辑为出现异常
            else if (commonBean.isNormmal() && commonBean.getData() != null) {
                handleResponse(response);
            }
        } else if (response.body() != null) {
            handleResponse(response);
        } else {
            onError(response);
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);

        Log.e(logTag, "onError: " + (response == null ? "response is null" : (response.getException() == null ? "response.getException() is null" : response.getException().getMessage())));


        if (response.code() == -1) {
            ToastUtils.show(App.getContext(), "网络连接失败，请检查网络环境");
        } else {
            ToastUtils.show(App.getContext(), "本次服务器请求出现异常");
        }
    }


    @Override
    public T convertResponse(okhttp3.Response response) throws IOException {
        // The OkHttp body stream can be read only once, so the string is kept for both the log and
        // the parse.
        String resultRaw = response.body().string();
        Log.e(logTag, "convertResponse: " + resultRaw);

        // Gson parses an empty body to null. onSuccess hands that to onError.
        return new Gson().fromJson(resultRaw, clazz);
    }

    protected abstract void handleResponse(Response<T> response);
}
