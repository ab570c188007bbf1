/*
 * Submits a new address with a single Volley request built from the caller's JSON. A success
 * status shows a ToastFinishUtil message. A failed status shows the server's message through
 * Status.fail, and a network error shows HintUtil.network_error. No data is handed back to the
 * view.
 */
package com.example.administrator.kenaiya.kenaiya.mine.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.toast.ToastFinishUtil;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.mine.AddAddressActivity;

import org.json.JSONObject;

/**
 * 添加地址
 */

public class AddAddressPresenter extends BasePresenter<Model, AddAddressActivity> {

    @Override
    public Model loadModel() {
        return new Model();
    }

    /**
     * jsonObject is sent as given, so the caller must put every address field in it.
     */
    public void add_addre(final Context context, JSONObject jsonObject) {
        getiModel().volley(new Response.Listener<JSONObject>() {
                               @Override
                               public void onResponse(JSONObject s) {
                                   Log.e("张三", "onResponse: " + s.toString());
                                   if (Status.status(s)) {
                                       // The success toast depends only on context, so it still
                                       // shows if the activity has detached.
                                       if (context != null)
                                           ToastFinishUtil.getInstance(context).setMessage("添加成功!");
                                   } else {
                                       // Only the failure hint is gated on an attached view; the
                                       // success toast and the network-error hint are not.
                                       if (getIView() != null) {
                                           Status.fail(context, s);
                                       }
                                   }
                               }
                           },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        HintUtil.network_error(context);
                    }
                },
                jsonObject, "https://203.0.113.10:8002/pho/member/add_addre",
                "add_addre");
    }
}
