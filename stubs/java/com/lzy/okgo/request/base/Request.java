// Stand-in for OkGo 3.x's Request: collects params and runs the call on OkGo's OkHttpClient.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds only the URL and params: unlike OkGo's Request, it carries no headers, tag, cache mode or
 * retry count. Each call therefore runs once on OkGo's client, and any failure goes straight to
 * onError.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    /** A null value is left out: a form or query cannot carry it. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    protected abstract okhttp3.Request build();

    public void execute(Callback<?> callback) {
        run(callback);
    }

    @SuppressWarnings("unchecked")
    private <X> void run(final Callback<X> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart((Request) this);
        OkGo.getInstance().getOkHttpClient().newCall(build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    deliver(callback.convertResponse(response), null);
                } catch (Throwable e) {
                    deliver(null, e);
                } finally {
                    response.close();
                }
            }

            private void deliver(final X body, final Throwable e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Response<X> response = new Response<>(body, e);
                        if (e == null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
