/*
 * Serves LoginActivity with four requests, each posting caller-built JSON params through
 * getiModel(): password login, code login, sending a verification code and WeChat login. login and
 * codelogin post to the same URL and share a three-way outcome. An accepted reply passes its
 * "data" object to save, a reply matched by Status.bind passes the same object to bind, and
 * anything else goes to Status.fail. wxLogin instead hands the whole reply text to
 * wxLoginResponse. Results reach the view only through these listener callbacks.
 */
package com.example.administrator.kenaiya.kenaiya.login.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.login.LoginActivity;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<Model, LoginActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    //登录
    public void login(final Context mContext, JSONObject params) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("登录", jsonObject.toString());
                // The order matters here: Status.status is tested before Status.bind, so a reply
                // that both accept is treated as a normal login and never reaches bind.
                if (Status.status(jsonObject)) {
                    if (getIView() != null) {
                        getIView().save(Status.object(jsonObject, "data"));
                    }
                } else if (Status.bind(jsonObject)) {
                    if (getIView() != null) {
                        getIView().bind(Status.object(jsonObject, "data"));
                    }
                } else {
                    // In login, failure output is suppressed while getIView() is null; codelogin
                    // calls Status.fail without that check.
                    if (getIView() != null) {
                        Status.fail(mContext, jsonObject);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getIView() != null) {
                    HintUtil.network_error(mContext);
                }
            }
        }, params, "https://203.0.113.1:8002/pho/login/login", "login");
    }

    /**
     * 验证码登录
     *
     * @param mContext
     * @param params
     */
    public void codelogin(final Context mContext, JSONObject params) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (Status.status(response)) {
                    if (getIView() != null) {
                        getIView().save(Status.object(response, "data"));
                    }
                } else if (Status.bind(response)) {
                    if (getIView() != null) {
                        getIView().bind(Status.object(response, "data"));
                    }
                } else {
                    Status.fail(mContext, response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                HintUtil.network_error(mContext);
            }
        }, params, "https://203.0.113.1:8002/pho/login/login", "codelogin");

    }

    /**
     * 发验证码
     *
     * @param mContext
     * @param params
     */
    public void sendCode(final Context mContext, JSONObject params) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Alex", "onResponse: " + response.toString());
                // Success carries nothing from the reply to the view; setCode is called with no
                // arguments.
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

    /**
     * 微信登录
     *
     * @param mContext
     * @param params
     */
    public void wxLogin(final Context mContext, JSONObject params) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("微信登录", response.toString());
                if (Status.status(response)) {
                    if (getIView() != null) {
                        // Unlike the other success paths, this passes the full reply text,
                        // including its status fields, rather than only the "data" object.
                        getIView().wxLoginResponse(response.toString());
                    }
                } else {
                    if (getIView()!=null){
                Status.fail(mContext, response); }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are shown only while getIView() is non-null, as in login, while
                // codelogin and sendCode show them unconditionally.
                if (getIView()!=null){
                    HintUtil.network_error(mContext);
                }
            }
        }, params, "https://203.0.113.1:8002/api/Login/wx_login", "wx_ogin");
    }

}
