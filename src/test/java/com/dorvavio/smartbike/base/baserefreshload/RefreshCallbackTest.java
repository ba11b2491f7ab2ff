/*
 * Checks that RefreshCallback always passes exactly one list to its LoadListener. A body that is
 * itself a list, or a bean's list field, goes on as is; any other or null body becomes an empty
 * list. The view is a dynamic proxy that records called member names in calls, and deliver runs
 * onSuccess then onFinish before asserting that one list arrived.
 */
package com.dorvavio.smartbike.base.baserefreshload;

import com.dorvavio.smartbike.bean.httpbean.RechargelistBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RefreshCallbackTest {
    private final StringBuilder calls = new StringBuilder();
    private final List<List> delivered = new ArrayList<>();
    /** A list view that only notes which of its members are called. */
    private final RefreshLoadView view = (RefreshLoadView) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{RefreshLoadView.class}, (proxy, method, args) -> {
                calls.append(method.getName()).append(' ');
                return null;
            });

    /** Hands one answer over as OkGo does (success, then finish); gives the one list passed on. */
    private <T> List deliver(Class<T> type, String json) {
        // Cleared on every call, so each assertion sees only this delivery's calls and list.
        calls.setLength(0);
        delivered.clear();
        RefreshCallback<T> callback = new RefreshCallback<>(type, view, new RefreshCallback.LoadListener() {
            public void onLoadStart() { }
            public void onLoadSuccess(List data) { delivered.add(data); }
            public void onLoadFinish() { calls.append("onLoadFinish "); }
        });
        callback.onSuccess(new Response<>(new Gson().fromJson(json, type), 200, null));
        callback.onFinish();
        assertEquals(1, delivered.size());
        return delivered.get(0);
    }

    @Test
    public void passesListsOnAndTurnsOtherBodiesIntoAnEmptyList() {
        assertEquals(Arrays.asList("a", "b"), deliver(ArrayList.class, "[\"a\",\"b\"]"));
        assertEquals(1, deliver(RechargelistBean.class, "{\"status\":1,\"list\":[{\"money\":5}]}").size());
        // A non-empty list brings no showNoMoreData, and the listener finishes before the view
        // checks its empty state.
        assertEquals("onLoadFinish ensureEmptyView ", calls.toString());

        // A bean without a list counts as an error: the server-error toast shows and an empty list
        // is still passed on.
        assertEquals(0, deliver(UserinfoBean.class, "{\"status\":1,\"data\":{}}").size());
        assertEquals("本次服务器请求出现异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, deliver(RechargelistBean.class, "").size()); // an empty body parses to null

        assertEquals(0, deliver(RechargelistBean.class, "{\"status\":1,\"list\":[]}").size());
        // An empty list and a missing list both call showNoMoreData before the finish and the
        // empty-view check.
        assertEquals("showNoMoreData onLoadFinish ensureEmptyView ", calls.toString());
        assertEquals(0, deliver(RechargelistBean.class, "{\"status\":1}").size());
        assertEquals("showNoMoreData onLoadFinish ensureEmptyView ", calls.toString());
    }
}
