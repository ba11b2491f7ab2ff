// Stand-in for OkGo's Request (com.lzy.okgo.request): collects url, params, headers and tag, and
// runs the call on OkHttp's threads, delivering the callbacks on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();
    protected Object tag;

    Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        // This replaces the params collected so far, unlike OkGo's Request, which merges the given
        // params into its own.
        this.params = params;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        // This replaces the headers collected so far, unlike OkGo's Request, which merges them
        // into its own.
        this.headers = headers;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The method, url and body of the call; the headers and tag are added by execute. */
    protected abstract okhttp3.Request.Builder newBuilder();

    public void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        // Posted before the call is queued, so it runs before any result.
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        Call call;
        try {
            okhttp3.Request.Builder builder = newBuilder().tag(tag);
            for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        } catch (RuntimeException e) {
            deliver(callback, null, -1, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing more.
                if (!call.isCanceled()) {
                    deliver(callback, null, -1, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    // Every non-2xx status is an error here, whereas OkGo treats only 404 and
                    // codes of 500 and up as errors and converts other bodies.
                    if (!raw.isSuccessful()) {
                        deliver(callback, null, raw.code(), new IOException("HTTP " + raw.code()));
                    } else {
                        deliver(callback, callback.convertResponse(raw), raw.code(), null);
                    }
                } catch (Throwable t) {
                    deliver(callback, null, raw.code(), t);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static <T> void deliver(final AbsCallback<T> callback, T body, int code, Throwable error) {
        final Response<T> response = new Response<>(body, code, error);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
