/*
 * Handles phone binding for WeChat sign-in on BindPhoneActivity2. wx_bind_phone sends the binding
 * request, and sendCode asks for a verification code. Each method posts the caller's JSON params
 * through getiModel() and reacts only inside its Volley listeners. A reply that Status.status
 * accepts reaches the view, either as the reply's "data" object passed to save or as a bare
 * setCode signal. Any other reply goes to Status.fail, and a Volley error goes to
 * HintUtil.network_error.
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
import com.example.administrator.kenaiya.kenaiya.login.BindPhoneActivity2;

import org.json.JSONObject;

public class BindPhonePresenter extends BasePresenter<Model, BindPhoneActivity2> {

    @Override
    public Model loadModel() {
        return new Model();
    }

    /**
     * 微信绑定手机号
     * @param mContext
     * @param params
     */
    public void wx_bind_phone(final Context mContext, JSONObject params){
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Alex", "onResponse: "+ response.toString());
                // Only the "data" member, taken out by Status.object, goes to save, so the view
                // never sees the status fields of the reply.
                if (Status.status(response)){
                    // The reply arrives after the call has returned. If getIView() is null by
                    // then, calling save would throw NullPointerException, so the view is checked
                    // first.
                    if (getIView()!=null) {
                        getIView().save(Status.object(response,"data"));
                    }
                }else{
                    // Status.fail is given mContext rather than the view, so it runs whether or
                    // not getIView() is null.
                    Status.fail(mContext, response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HintUtil.network_error(mContext);
            }
        },params,"https://203.0.113.1:8002/api/Login/wx_verify","wx_bind_phone");
    }

    /**
     * 发验证码
     * @param mContext
     * @param params
     */
    public void sendCode(final Context mContext, JSONObject params){
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Alex", "onResponse: "+ response.toString());
                if (Status.status(response)){
                    if (getIView()!=null) {
                        // Nothing is read from the reply here; a successful send is the only
                        // signal the view gets.
                        getIView().setCode();
                    }
                }else{
                    Status.fail(mContext, response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HintUtil.network_error(mContext);
            }
        },params,"https://203.0.113.1:8002/pho/login/send_verify","sendCode");
    }

}
