/*
 * Turns an OkGo JSON response into list callbacks for a refresh/load-more screen. onStart signals
 * the listener, and onSuccess first screens CommonBean bodies by status. handleResponse then
 * extracts the list, shows a no-more-data notice when it is empty and passes it on. onError passes
 * an empty list instead, and onFinish ends loading and sets up the empty view.
 */
package com.dorvavio.smartbike.base.baserefreshload;

import android.util.Log;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;
import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.behavior.ListBehavior;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.mvp.data.LogoutHelper;
import com.dorvavio.smartbike.util.tools.FragmentFactory;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Callback that hands list responses to a refresh/load-more view and its listener.
 */
public class RefreshCallback<T> extends JsonCallback<T> {

    private RefreshLoadView refreshView;
    private LoadListener listener;

    public RefreshCallback(Class<T> clazz, RefreshLoadView refreshView, LoadListener listener) {
        super(clazz);
        this.refreshView = refreshView;
        this.listener = listener;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        Log.e(logTag, "onSuccess: " + (response == null
                ? "response is null"
                : (response.body() == null ? "response.body() is null" : response.body().toString())));
        if(response.body() instanceof CommonBean)
        {
            CommonBean commonBean = (CommonBean) response.body();
            // Status checks run in order: erro logs the user out with a toast, and hint only shows
            // the server message. Only a normal status reaches handleResponse, and a CommonBean
            // matching none of the three delivers nothing.
            if(commonBean.isErro())
            {
                ToastUtils.show(App.getContext(), "用户正在异地登录,即将退出");
                LogoutHelper.getInstance().logout();
            }
            else if(commonBean.isHint())
            {
                ToastUtils.show(App.getContext(), commonBean.getMsg());
            }
            else if(commonBean.isNormmal())
            {
                handleResponse(response);
            }
        }
        else
        {
            handleResponse(response);
        }
    }

    @Override
    protected void handleResponse(Response<T> response) {

        List list;
        // The body must be a List or a ListBehavior. Anything else, a null body too, is routed to
        // onError, which gives the listener an empty list.
        if (response.body() != null && FragmentFactory.isListClass(response.body().getClass())) {
            list = (List) response.body();
        } else if (response.body() instanceof ListBehavior){
            list = ((ListBehavior) response.body()).getList();
        } else {
            response.setException(new Exception("response.body() must be List or GetListBehavior"));
            onError(response);
            return;
        }

        // Delivery needs both refreshView and listener. A null list becomes empty, and an empty
        // list triggers showNoMoreData before onLoadSuccess.
        if (refreshView != null && listener != null) {
            if (list == null) {
                list = new LinkedList();
            }
            if (list.size() < 1) {
                refreshView.showNoMoreData();
            }
            listener.onLoadSuccess(list);
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // Unlike handleResponse, this needs only the listener, not refreshView.
        if (listener != null) {
            listener.onLoadSuccess(new LinkedList());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onLoadFinish is called before ensureEmptyView. Neither runs unless both refreshView and
        // listener are set.
        if (refreshView != null && listener != null) {
            listener.onLoadFinish();
            refreshView.ensureEmptyView();
        }
    }

    /**
     * Receives the load lifecycle. The List passed to onLoadSuccess is never null.
     */
    public interface LoadListener {
        void onLoadStart();
        void onLoadSuccess(List data);
        void onLoadFinish();
    }
}
