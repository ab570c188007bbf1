/*
 * Loads the home tab with one request and spreads its "data" object across six view calls: banner,
 * types, noti, banners, goods and mgoods. The last two also carry is_vip as text. page decides how
 * the loading state is closed: page 1 calls shuxian, and any other page calls loadmoreSuccess.
 * That closing call runs on success, on a rejected reply and on a network error, so the loading
 * state ends however the request finishes.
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
import com.example.administrator.kenaiya.kenaiya.home.HomeFragment;

import org.json.JSONObject;

public class HomeTabPresenter extends BasePresenter<Model, HomeFragment> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    //加载页面数据
    public void index(final Context c, JSONObject jsonObject, final int page) {

        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                Log.d("网络没出问题2--", response.toString());
                if (Status.status(response)) {

                    if (getIView() != null) {
                        // Only 1 is tested. Page 2, or even 0, takes the loadmoreSuccess branch.
                        if (page == 1) {
                            getIView().shuxian();
                        } else {
                            getIView().loadmoreSuccess();
                        }

                        // All six calls run on every successful reply, whatever the page number.
                        // Each reads its own key from the same data object.
                        getIView().setDate(Status.jsonArray(Status.object(response,"data"),"banner"));
                        getIView().sort(Status.jsonArray(Status.object(response,"data"),"types"));
                        getIView().noti(Status.jsonArray(Status.object(response,"data"),"noti"));
                        getIView().banners(Status.jsonArray(Status.object(response,"data"),"banners"));
                        getIView().good(Status.jsonArray(Status.object(response,"data"),"goods"),Status.text(Status.object(response,"data"),"is_vip"));
                        getIView().setlist(Status.jsonArray(Status.object(response,"data"),"mgoods"),Status.text(Status.object(response,"data"),"is_vip"));
                    }

                } else {
                    // A rejected reply still closes the loading state, choosing shuxian or
                    // loadmoreSuccess by page, before the server's failure message is shown.
                    if (getIView() != null) {
                        if (page == 1) {
                            getIView().shuxian();
                        } else {
                            getIView().loadmoreSuccess();
                        }
                    }
                    if (c != null) {
                        Status.fail(c, response);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // On a network error the loading state is closed first, then the network hint
                // appears if a context was given.
                if (getIView() != null) {
                    if (page == 1) {
                        getIView().shuxian();
                    } else {
                        getIView().loadmoreSuccess();
                    }
                }
                if (c != null) {
                    HintUtil.network_error(c);
                }
            }
        }, jsonObject, "https://203.0.113.10:8002/pho/index/index", "index");
    }
}
