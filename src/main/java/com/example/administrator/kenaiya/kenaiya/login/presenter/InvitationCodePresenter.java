/*
 * Checks an invitation code for InvitationCodeActivity. first_register posts the caller's params
 * through getiModel(). When Status.status accepts the reply, its "data" object is passed to the
 * view's save. Rejected replies go to Status.fail and Volley errors go to HintUtil.network_error,
 * each only while getIView() is non-null, so a reply that arrives after the view is gone is
 * dropped.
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
import com.example.administrator.kenaiya.kenaiya.login.InvitationCodeActivity;

import org.json.JSONObject;

public class InvitationCodePresenter extends BasePresenter<Model, InvitationCodeActivity> {

    @Override
    public Model loadModel() {
        return new Model();
    }

    //验证邀请码
    public void first_register(final Context mContext, JSONObject params) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("登录", jsonObject.toString());
                // Register1Presenter.first_register posts to the same URL, but it calls to()
                // instead of save and passes a different final string argument to volley.
                if (Status.status(jsonObject)) {
                    if (getIView() != null) {
                        getIView().save(Status.object(jsonObject, "data"));
                    }
                } else {
                    // Because of this check, a failure that arrives with no view produces no
                    // message at all.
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
        }, params, "https://203.0.113.1:8002/pho/login/first_register", "first_register11");
    }
}
