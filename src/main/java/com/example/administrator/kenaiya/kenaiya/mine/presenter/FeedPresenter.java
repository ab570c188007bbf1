/*
 * Sends a feedback request built by FeedbackActivity and reports the outcome with messages only.
 * On success it shows a confirmation through ToastFinishUtil. A rejected response goes to
 * Status.fail, and a network error goes to HintUtil.network_error. The view itself is never
 * called, so the activity gets no callback in either case.
 */
package com.example.administrator.kenaiya.kenaiya.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.toast.ToastFinishUtil;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.mine.FeedbackActivity;

import org.json.JSONObject;

public class FeedPresenter extends BasePresenter<Model, FeedbackActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    public void release(final Context context, JSONObject object) {
        getiModel().volley(new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject response) {
              if(Status.status(response)){
                  // Every branch here only shows a message that needs a context, so with a null
                  // context the callbacks do nothing at all.
                  if(context!=null) {
                      ToastFinishUtil.getInstance(context).setMessage("提交成功!");
                  }
              }else {if(context !=null) {Status.fail(context, response);}}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(context !=null) {HintUtil.network_error(context);}
            }
        }, object, "https://203.0.113.1:8002/pho/member/feedback", "suggestions");
    }
}
