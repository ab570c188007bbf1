/*
 * Backs MembershipLevelActivity with three requests. level_des and grade_lev each fetch a "data"
 * object and pass it to setDate and set respectively. user_upgr, on success, calls shuxin and
 * shows a confirmation message. None of the three calls a failure method on the view, so failures
 * appear only as messages from Status.fail or HintUtil.network_error. The presenter enforces no
 * order between the calls.
 */
package com.example.administrator.kenaiya.kenaiya.mine.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.mine.MembershipLevelActivity;

import org.json.JSONObject;

public class MemberLevelPresenter extends BasePresenter<Model, MembershipLevelActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    public void level_des(final Context context, JSONObject object) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("dev", "onResponse: " + response.toString());
                if (Status.status(response)) {//判断是否成功
                    if(getIView()!=null){ getIView().setDate(Status.object(response, "data")); }
                } else { Status.fail(context,response); }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HintUtil.network_error(context);
            }
        }, object, "https://203.0.113.1:8002/pho/member/level_des", "level_des");
    }

    public void grade_lev(final Context context, JSONObject object) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("dev", "onResponse: " + response.toString());
                if (Status.status(response)) {//判断是否成功
                    // This follows the same flow as level_des, but the data object goes to set
                    // rather than setDate, so the two responses reach separate view methods.
                    if(getIView()!=null){getIView().set(Status.object(response, "data")); }
                } else {  Status.fail(context,response); }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HintUtil.network_error(context);
            }
        }, object, "https://203.0.113.1:8002/pho/member/grade_lev", "grade_lev");
    }

    public void user_upgr(final Context context, JSONObject object) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("dev", "onResponse: " + response.toString());
                if (Status.status(response)) {//判断是否成功
                    // The confirmation is inside the view check, so it appears only when the view
                    // is still attached to receive shuxin.
                    if(getIView()!=null){getIView().shuxin();
                        ToastUtil.getInstance(context).setMessage("升级成功");
                    }
                } else {  Status.fail(context,response); }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HintUtil.network_error(context);
            }
        }, object, "https://203.0.113.1:8002/pho/member/user_upgr", "user_upgr");
    }
}
