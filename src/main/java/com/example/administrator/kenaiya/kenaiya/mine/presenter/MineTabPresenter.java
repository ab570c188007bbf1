/*
 * Loads the member summary for MineFragment and passes its "data" object to setData. Success and
 * failure both act only while a view is attached, so a detached fragment gets neither data nor any
 * message. It uses the same request and label as IncomeBalancePresenter.cases_index but delivers
 * the result to a different view method.
 */
package com.example.administrator.kenaiya.kenaiya.mine.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.mine.MineFragment;

import org.json.JSONObject;

public class MineTabPresenter extends BasePresenter<Model, MineFragment> {
    @Override
    public Model loadModel() {
        return new Model();
    }
    public void cases_index(final Context context, JSONObject object) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("dev", "onResponse: " + response.toString());
                if(Status.status(response)) {
                    if (getIView() != null) {
                        getIView().setData(Status.object(response, "data"));
                    }
                }else { if(getIView() != null) {Status.fail(context,response);} }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The network message depends on the fragment being attached, so errors that
                // arrive after it detaches stay silent.
                if (getIView() != null) {HintUtil.network_error(context); }
            }
        }, object, "https://203.0.113.1:8002/pho/member/index", "user");
    }



}
