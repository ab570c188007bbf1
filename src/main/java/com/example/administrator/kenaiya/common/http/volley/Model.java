/*
 * Sends a JSON POST through the application's shared Volley queue and delivers the parsed JSON
 * reply or the error to the given listeners.
 */
package com.example.administrator.kenaiya.common.http.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.kenaiya.common.base.MutualApplication;

import org.json.JSONObject;

public class Model {

    //以json提交参数，tag用于在界面停止时取消请求
    public void volley(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, JSONObject params, String url, String tag) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, listener, errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/json;charset=UTF-8";
            }
        };
        //不缓存，超时50秒且不重试
        jsonObjectRequest.setShouldCache(false);
        // Uses a 50000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a slow server
        // fails once after 50 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        jsonObjectRequest.setTag(tag);
        // MutualApplication.onCreate must have run first, because the queue is created there.
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
