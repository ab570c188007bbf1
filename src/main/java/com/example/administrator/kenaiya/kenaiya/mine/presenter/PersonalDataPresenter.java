/*
 * Loads the member's profile and uploads a new avatar for PersonalDataActivity through
 * getiModel().volley. The profile reply's 'data' object goes to setData. The avatar reply calls
 * success(), or, on any failure, shows the error message and then calls dismiss().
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
import com.example.administrator.kenaiya.kenaiya.mine.PersonalDataActivity;

import org.json.JSONObject;

//个人资料
public class PersonalDataPresenter extends BasePresenter<Model, PersonalDataActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }
    /**
     * Fetches the profile. Both callbacks pass context on without a null check, so callers must
     * supply a non-null context that is still valid when the reply arrives.
     */
    public void user(final Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
                if (getIView()!=null)
                {getIView().setData(Status.object(response,"data"));}
            }
            else {
                Status.fail(context,response);
            }}},
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    HintUtil.network_error(context);
                }
            },
            jsonObject,"https://203.0.113.1:8002/pho/member/index","to");
    }

    /**
     * 个人资料 --提交头像
     */
    public void mbMem_logofile(final Context context,JSONObject jsonObject){
        // jsonObject must be non-null, because it is logged before the request is built.
        Log.e("会员头像修改",jsonObject.toString());
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("会员头像修改1",response.toString());

                if (Status.status(response))
                {
                    if (getIView()!=null)
                    {
                        getIView().success();
                    }
                }
                else {
                    // Here both the failure message and dismiss() depend on the view still being
                    // attached, not on the context. A detached view therefore gets neither.
                    if (getIView()!=null){
                        Status.fail(context,response);
                        getIView().dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors follow the same rule: the hint and dismiss() happen only while
                // the view is present.
                if (getIView()!=null){
                    HintUtil.network_error(context);
                    getIView().dismiss();
                }
            }
        },jsonObject,"https://203.0.113.1:8002/pho/member/updimg","updateHeadPath");
    }


}
