/*
 * Download callback that passes a response to onFileSuccess only when the downloaded file exists,
 * and on failure logs the exception and shows a toast.
 */
package com.dorvavio.smartbike.base.base;

import android.util.Log;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

import java.io.File;

public abstract class FileResponseCallback extends FileCallback {
    protected final String logTag = "http====" + getClass().getSimpleName();

    @Override
    public void onSuccess(Response<File> response) {
        // A missing body or absent file ends the callback silently, without calling onError.
        if (response.body() != null && response.body().exists()) {
            onFileSuccess(response);
        }
    }

    protected abstract void onFileSuccess(Response<File> response);


    @Override
    public void onError(Response response) {
        super.onError(response);
        Log.e(logTag, "onError: " + (response == null ? "response is null" : (response.getException() == null ? "response.getException() is null" : response.getException().getMessage())));

        // A code of -1 gets the network message; any other code gets the download-failure message.
        if (response.code() == -1) {
            ToastUtils.show(App.getContext(), "网络连接失败，请检查网络环境");
        } else
            ToastUtils.show(App.getContext(), "文件下载失败");
    }
}
