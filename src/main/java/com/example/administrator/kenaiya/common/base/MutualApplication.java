/*
 * Sets up two HTTP clients at startup, a Volley queue and the OkGo client, and routes every
 * request URL of both through serverUrl, so both follow the same host override. getRequestQueue
 * returns null until onCreate has run.
 */
package com.example.administrator.kenaiya.common.base;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class MutualApplication extends Application {
    private static final String[] HOSTS = {"https://203.0.113.1:8002", "https://203.0.113.10:8002"};
    private static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // The rewriter runs for each Volley request; the null socket factory leaves the stack with
        // its default.
        requestQueue = Volley.newRequestQueue(this, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return serverUrl(originalUrl);
            }
        }, null));
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Request request = chain.request();
                // Rebuilds the request with the rewritten URL; a URL that matches no host comes
                // back unchanged.
                return chain.proceed(request.newBuilder().url(serverUrl(request.url().toString())).build());
            }
        }).build());
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    //设置了kenaiya.server时，固定主机的请求改发到该服务器
    static String serverUrl(String url) {
        String server = System.getProperty("kenaiya.server");
        if (server != null) {
            for (String host : HOSTS) {
                // Requiring the slash after the host stops a host that is only a prefix of a
                // longer one from matching. Trailing slashes are stripped from the server value,
                // so a server ending in "x//" joined with the path "/api" gives "x/api".
                if (url.startsWith(host + "/")) {
                    return server.replaceAll("/+$", "") + url.substring(host.length());
                }
            }
        }
        return url;
    }
}
