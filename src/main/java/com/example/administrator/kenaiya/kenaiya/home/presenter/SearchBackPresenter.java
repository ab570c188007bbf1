/*
 * Runs a goods search and, on success, hands data.goods, the caller's type and data.is_vip as text
 * to SearchBackActivity.setDate. On a rejected reply or a network error it shows the matching
 * message. When type is 1 it also calls loadFail on the view. type is only passed back and
 * compared, since the request itself is the jsonObject built by the caller.
 */
package com.example.administrator.kenaiya.kenaiya.home.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.home.SearchBackActivity;

import org.json.JSONObject;

public class SearchBackPresenter extends BasePresenter<Model, SearchBackActivity> {

    @Override
    public Model loadModel() {
        return new Model();
    }
    //加载页面数据
    public void sear(final Context c, JSONObject jsonObject,final int type) {

        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                Log.e("yyyyyyyyyyy", response.toString());
                if (Status.status(response)) {

                    if (getIView() != null) {
                        // The view is skipped if it is no longer attached, while the type is
                        // passed back unchanged.
                        getIView().setDate(Status.jsonArray(Status.object(response,"data"),"goods"),type,Status.text(Status.object(response,"data"),"is_vip"));
                    }

                } else {
                    if (c != null) {
                        Status.fail(c, response);
                    }
                    // Only type 1 calls loadFail. For other values, nothing on the view is called
                    // after a rejected reply.
                    if (type == 1 && getIView() != null) {
                        getIView().loadFail();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                if (c != null) {
                    HintUtil.network_error(c);
                }
                // Network errors follow the same type 1 rule as rejected replies.
                if (type == 1 && getIView() != null) {
                    getIView().loadFail();
                }
            }
        }, jsonObject, "https://203.0.113.10:8002/pho/index/sear", "sear");
    }
}
