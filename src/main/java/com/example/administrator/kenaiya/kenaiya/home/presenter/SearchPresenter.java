/*
 * Fetches the hot search terms and passes them to SearchActivity.setHot, skipping the view when it
 * is absent. A rejected reply goes to Status.fail, and a network error goes to
 * HintUtil.network_error, each only when a context was given.
 */
package com.example.administrator.kenaiya.kenaiya.home.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.home.SearchActivity;

import org.json.JSONObject;

public class SearchPresenter  extends BasePresenter<Model, SearchActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    //加载热门搜索数据
    public void hot_ser(final Context c, JSONObject jsonObject) {

        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                if (Status.status(response)) {

                    if (getIView() != null) {
                        // Here "data" is read directly as an array from the top level of the
                        // reply, not as a field inside a data object as in the other presenters.
                        getIView().setHot(Status.jsonArray(response,"data"));
                    }

                } else {
                    if (c != null) {
                        Status.fail(c, response);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                if (c != null) {
                    HintUtil.network_error(c);
                }
            }
        }, jsonObject, "https://203.0.113.10:8002/pho/index/hot_ser", "hot_ser");
    }
}
