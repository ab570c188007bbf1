/*
 * Requests data for RechargeInstructionActivity and passes the reply's 'data' object to its
 * setDate.
 */
package com.example.administrator.kenaiya.kenaiya.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.mine.RechargeInstructionActivity;

import org.json.JSONObject;

public class RechargeInstructionPresenter extends BasePresenter<Model, RechargeInstructionActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }
    /**
     * Sends jsonObject as given; Status.status decides whether the reply counts as a success.
     */
    public void cases_index(final Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
                // A null view drops the data without any message, since the screen may already be
                // gone when the reply arrives.
                if (getIView()!=null)
                {getIView().setDate(Status.object(response,"data"));}
            }
            else { if (context!=null)
                {
                    // Unlike the purchase presenter, both the rejected-reply path and the
                    // network-error path skip their message when context is null, so a null
                    // context is tolerated here.
                    Status.fail(context,response);}
            }}},
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (context!=null){
                    HintUtil.network_error(context);}
                }
            },
            jsonObject,"https://203.0.113.1:8002//member/invit","dep_sta");
    }
}
