/*
 * Requests the data for the sharing-promotion screen and hands the reply's 'data' object to
 * SharingPromotionActivity.setData.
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
import com.example.administrator.kenaiya.kenaiya.mine.SharingPromotionActivity;

import org.json.JSONObject;

//我的推荐码
public class RecommendationPresenter extends BasePresenter<Model, SharingPromotionActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }
    /**
     * The whole reply is logged at error level before Status.status checks it. After that it
     * follows the same accept, reject or network-error branches as the other single-fetch
     * presenters.
     */
    public void cases_index(final Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("张三", "onResponse: "+response.toString() );
            if (Status.status(response))
            {
                // The data is handed over only while the view is still attached; otherwise it is
                // discarded.
                if (getIView()!=null)
                {getIView().setData(Status.object(response,"data"));}
            }
            else {
                // context is null-checked on both failure paths, so a rejected reply or a Volley
                // error that arrives with no context produces no message and has no other effect.
                if (context!=null)
                {Status.fail(context,response);
            }
            }}},
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (context!=null)
                    {HintUtil.network_error(context);}
                }
            },
            jsonObject,"https://203.0.113.1:8002/pho/member/inv_code","loact_tshare");
    }
}
