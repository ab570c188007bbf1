/*
 * Loads the article list through Model.volley and passes the "data" array to
 * TechnologyFragment.setDate along with the request type. On a failed status or a network error it
 * shows a message when a context is given. For type 1 it also calls loadFail, so the fragment
 * learns that the load-more attempt failed.
 */
package com.example.administrator.kenaiya.kenaiya.technology.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.technology.TechnologyFragment;

import org.json.JSONObject;

public class TechnologyTabPresenter extends BasePresenter<Model, TechnologyFragment> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    //文章列表, type 0 刷新, 1 加载更多
    public void raiders(final Context context, JSONObject jsonObject, final int type) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (Status.status(jsonObject)) {
                    // The view may already be detached when the reply arrives, so each call into
                    // it checks getIView first.
                    if (getIView() != null) {
                        getIView().setDate(Status.jsonArray(jsonObject, "data"), type);
                    }
                } else {
                    if (null != context) {
                        Status.fail(context, jsonObject);
                    }
                    // A failed refresh (type 0) only shows the message; loadFail is called only
                    // for type 1.
                    if (1 == type && getIView() != null) {
                        getIView().loadFail();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null != context) {
                    HintUtil.network_error(context);
                }
                if (1 == type && getIView() != null) {
                    getIView().loadFail();
                }
            }
        }, jsonObject, "https://203.0.113.10:8002/pho/index/advantages", "advantages");
    }
}
