/*
 * Checks how JsonCallback routes parsed bodies. reply hands a Gson-parsed body to onSuccess as a
 * 200 response, and callback records in handled every body that reaches handleResponse. The test
 * covers status values, an empty body, the UserinfoBean status 0 case, and two live OkGo requests
 * whose failures show toasts. It needs the StandIn server and a saved UserinfoBean set first.
 */
package com.dorvavio.smartbike.base.base;

import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.bean.httpbean.BikemapBean;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.bean.httpbean.ShareBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {
    private final List<Object> handled = new ArrayList<>();

    private <T> JsonCallback<T> callback(Class<T> type) {
        return new JsonCallback<T>(type) {
            @Override
            protected void handleResponse(Response<T> response) {
                handled.add(response.body());
            }
        };
    }

    private <T> void reply(Class<T> type, String json) {
        callback(type).onSuccess(new Response<>(new Gson().fromJson(json, type), 200, null));
    }

    @Test
    public void routesRepliesByStatusAndFailuresByCode() throws Exception {
        StandIn.start();
        UserinfoBean.setInstance(new Gson().fromJson("{\"status\":1,\"data\":{\"user_id\":1}}", UserinfoBean.class));
        // Status 0 replies for these two bean types leave the saved user in place, as the next
        // assertion shows.
        reply(BikemapBean.class, "{\"status\":0,\"msg\":\"e\"}");
        reply(ShareBean.class, "{\"status\":0,\"msg\":\"e\"}");
        assertNotNull(UserinfoBean.getInstance());
        reply(CommonBean.class, "{\"status\":1,\"msg\":\"ok\"}");
        // Status 2 is not handled: its msg becomes the toast. handled is still empty afterwards,
        // so the status 1 reply without data was not handled either.
        reply(CommonBean.class, "{\"status\":2,\"msg\":\"余额不足\",\"data\":{}}");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(handled.isEmpty());
        reply(CommonBean.class, "{\"status\":1,\"msg\":\"ok\",\"data\":{}}");
        assertEquals(1, handled.size());
        reply(CommonBean.class, ""); // an empty body parses to null: an error, not handled
        assertEquals("本次服务器请求出现异常", ShadowToast.getTextOfLatestToast());
        assertEquals(1, handled.size());

        // For UserinfoBean, a status 0 reply clears the saved instance and shows the session
        // toast.
        reply(UserinfoBean.class, "{\"status\":0,\"msg\":\"e\",\"data\":{}}");
        assertNull(UserinfoBean.getInstance());
        assertEquals("用户正在异地登录,即将退出", ShadowToast.getTextOfLatestToast());

        // Port 1 on localhost refuses the connection, giving the network-failure toast. waitFor is
        // needed because OkGo replies off the main thread.
        OkGo.<CommonBean>get("http://127.0.0.1:1/").execute(callback(CommonBean.class));
        StandIn.waitFor(() -> "网络连接失败，请检查网络环境".equals(ShadowToast.getTextOfLatestToast()));
        // The path none gets the server-error toast, and handled still holds only the one body
        // from earlier.
        OkGo.<CommonBean>get(HttpApi.BASE_PATH + "share/api_and/none").execute(callback(CommonBean.class));
        StandIn.waitFor(() -> "本次服务器请求出现异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, handled.size());
    }
}
