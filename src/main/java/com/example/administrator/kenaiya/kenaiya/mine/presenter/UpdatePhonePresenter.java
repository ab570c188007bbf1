/*
 * Drives a phone-number change: sendCode requests a verification code and loact_updphone submits
 * the update, each through the shared Model's volley call. Both methods follow the same pattern:
 * log the raw reply, check it with Status.status, then call back into UpdatePhoneActivity or fall
 * back to Status.fail or HintUtil.network_error. Calling sendCode before loact_updphone is up to
 * the activity, since this class keeps no state between the two requests.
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
import com.example.administrator.kenaiya.kenaiya.mine.UpdatePhoneActivity;

import org.json.JSONObject;

public class UpdatePhonePresenter extends BasePresenter<Model, UpdatePhoneActivity>{
    @Override
    public Model loadModel() {
        return new Model();
    }

    /**
     * The caller's JSON object goes to volley together with the endpoint and the name string
     * "loact_updphone"; the outcome reaches the activity only through the listeners.
     */
    public void loact_updphone(final Context context, JSONObject object){
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Each reply is logged at error level before it is checked, whether it succeeds or
                // fails.
                Log.e("小明", "onResponse: "+response.toString());
                if (Status.status(response)) {//访问成功
                    //成功做的事情
                    if(getIView()!=null){
                        // getIView() may return null, in which case a successful update produces
                        // no view callback at all.
                        getIView().setData();
                    }

                } else {//访问或者登录失败
                    //失败做的事情
                    Status.fail(context,response);
                }
            }
        }, new Response.ErrorListener() {
            // The context is used without a null check in both failure paths of this method and of
            // sendCode.
            @Override
            public void onErrorResponse(VolleyError error) {
                //网络失败
                HintUtil.network_error(context);
            }
        },object,"https://203.0.113.10:8002/pho/member/updphone","loact_updphone");

    }

    /**
     * The request uses the name string "sendCode" and a different endpoint from loact_updphone,
     * but the same success and failure handling.
     */
    public void sendCode(final Context context, JSONObject object){
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("小明", "onResponse: "+response.toString());
                if (Status.status(response)) {//访问成功
                    //成功做的事情
                    if(getIView()!=null){
                        // setCode is the only view call this request makes; the view, not the
                        // presenter, decides what happens once a code has been sent.
                        getIView().setCode();
                    }

                } else {//访问或者登录失败
                    //失败做的事情
                    Status.fail(context,response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //网络失败
                HintUtil.network_error(context);
            }
        },object,"https://203.0.113.10:8002/pho/login/send_verify","sendCode");

    }
}
