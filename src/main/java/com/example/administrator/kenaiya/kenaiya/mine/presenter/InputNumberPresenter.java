/*
 * Sends a request built by InputNumberActivity and reports the result. On success it calls setData
 * with no arguments, leaving the view to decide what follows. A rejected response shows
 * Status.fail only while the view is attached, and a network error calls HintUtil.network_error
 * with the given context.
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
import com.example.administrator.kenaiya.kenaiya.mine.InputNumberActivity;

import org.json.JSONObject;

public class InputNumberPresenter extends BasePresenter<Model, InputNumberActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    public void cases_index(final Context context, JSONObject object) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("dev", "onResponse: " + response.toString());
                if (Status.status(response)) {//判断是否成功
                    // Nothing in the response is read beyond its status; success is signalled only
                    // by the bare setData call.
                    if(getIView()!=null){getIView().setData(); }
                } else {if (getIView() != null) {  Status.fail(context, response); }}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is not passed on, so the user sees only the generic network
                // message, and the view gets no callback.
                HintUtil.network_error(context);
            }
        }, object, "https://203.0.113.1:8002/pho/order/refund_express_id", "input_refund_number");
    }
}
