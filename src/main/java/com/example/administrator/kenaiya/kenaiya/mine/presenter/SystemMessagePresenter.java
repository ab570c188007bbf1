/*
 * Loads a message list for MessageListActivity and reports each outcome back together with the
 * caller's type value.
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
import com.example.administrator.kenaiya.kenaiya.mine.MessageListActivity;

import org.json.JSONObject;

public class SystemMessagePresenter extends BasePresenter<Model, MessageListActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }
    /**
     * type is not sent with the request. It is captured and returned unchanged, to setDate on
     * success or to setFail on failure, so the view learns which request finished. jsonObject must
     * be non-null, because it is logged first.
     */
    public void comment(final Context context, JSONObject jsonObject, final int type)
    {
            Log.e("json",jsonObject.toString());
            getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("jsonzhangsan",response.toString());
            if (Status.status(response))
            {
                if (getIView()!=null)
                {
                    getIView().setDate(Status.jsonArray(response,"data"),type);
                }
            }
            else {
                // On a rejected reply the message and the setFail call are guarded separately. A
                // null context skips only the message, and a null view skips only setFail.
                if (context!=null){
                Status.fail(context,response);}
                if (getIView()!=null){
                getIView().setFail(type);}
            }}},
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (context!=null){
                    HintUtil.network_error(context);}
                    // Network errors also end in setFail, so the view hears of every failure, not
                    // only server rejections.
                    if (getIView()!=null){
                    getIView().setFail(type);}
                }
            },
            jsonObject,"https://203.0.113.1:8002/pho/member/news","newlist");
    }
}
