/*
 * Drives ForgetActivity's password reset. forget posts the reset request and, on success, shows a
 * completion message through ToastFinishUtil. sendCode requests a verification code and notifies
 * the view through setCode. Both methods post the caller's JSON params through getiModel() and
 * handle results only in their Volley listeners. A reply that Status.status rejects goes to
 * Status.fail, and a transport error goes to HintUtil.network_error.
 */
package com.example.administrator.kenaiya.kenaiya.login.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.toast.ToastFinishUtil;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.login.ForgetActivity;

import org.json.JSONObject;

public class ForgetPresenter extends BasePresenter<Model, ForgetActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    //忘记密码
    public void forget(final Context mContext, JSONObject params) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Alex", "onResponse: " + response.toString());
                if (Status.status(response)) {
                    // The view is only tested here, not called, because the message is shown
                    // through ToastFinishUtil with mContext. If getIView() is null, a successful
                    // reset shows no message at all.
                    if (getIView() != null) {
                        ToastFinishUtil.getInstance(mContext).setMessage("密码已找回!");
                    }
                } else {
                    // Unlike the success path, this branch does not check the view, so Status.fail
                    // runs with the captured context even when getIView() is null.
                    Status.fail(mContext, response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HintUtil.network_error(mContext);
            }
        }, params, "https://203.0.113.1:8002/pho/login/retrievePass", "forget");
    }

    /**
     * 发验证码
     *
     * @param mContext
     * @param params
     */
    public void sendCode(final Context mContext, JSONObject params) {
        // This makes the same request and does the same handling as sendCode in the other login
        // presenters; only the view type that receives setCode differs.
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Alex", "onResponse: " + response.toString());
                if (Status.status(response)) {
                    if (getIView() != null) {
                        getIView().setCode();
                    }
                } else {
                    Status.fail(mContext, response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HintUtil.network_error(mContext);
            }
        }, params, "https://203.0.113.1:8002/pho/login/send_verify", "sendCode");
    }
}
