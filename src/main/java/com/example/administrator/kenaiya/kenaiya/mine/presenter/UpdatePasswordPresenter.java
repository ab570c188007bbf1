/*
 * Sends a password-change request through the Volley-based Model and reports the outcome to
 * UpdatePasswordActivity. loadModel supplies a fresh Model, and cases_index hands that Model a
 * success listener and an error listener in a single volley call. A reply accepted by the server
 * refreshes the view, a reply it rejects goes to Status.fail, and a transport error shows a
 * network hint.
 */
package com.example.administrator.kenaiya.kenaiya.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.mine.UpdatePasswordActivity;

import org.json.JSONObject;

public class UpdatePasswordPresenter extends BasePresenter<Model, UpdatePasswordActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    /**
     * The caller builds the JSON request data; nothing is returned, and the result arrives later
     * through the two listeners.
     */
    public void cases_index(final Context context, JSONObject object){
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Status.status judges success from the response body, so a reply delivered
                // without a transport error can still take the failure branch.
                if (Status.status(response)) {//访问成功
                    //成功做的事情
                    if (getIView() != null) {
                        // setData takes no payload, so the view learns only that the change
                        // succeeded.
                        getIView().setData();
                       }

                } else {//访问或者登录失败
                    //失败做的事情
                    if(context!=null){
                        Status.fail(context,response);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //网络失败
                if(context!=null) {
                    // With a null context the failure is silent here and in the rejected-reply
                    // branch above.
                    HintUtil.network_error(context);
                }
            }
        },object,"https://203.0.113.10:8002/pho/member/updpass","loact_updpass");
    }
}
