/*
 * Sends two Volley requests for the account screen through the Model built in loadModel: one
 * fetches payment-code data and the other submits a member image update. Each reply is tested with
 * Status.status. On success the result goes to the attached AccountActivity. A failed status shows
 * the server's message through Status.fail, and a Volley error shows HintUtil.network_error. The
 * view is null-checked before use because a reply can arrive when no view is attached.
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
import com.example.administrator.kenaiya.kenaiya.mine.AccountActivity;

import org.json.JSONObject;

public class AccountPresenter extends BasePresenter<Model, AccountActivity> {
    @Override
    public Model loadModel() {
        // Supplies the Model that getiModel returns for the requests below.
        return new Model();
    }

    /**
     * Posts jsonObject unchanged and passes only the reply's data object to setData.
     */
    public void pay_code(final Context context, JSONObject jsonObject) {

        getiModel().volley(new Response.Listener<JSONObject>() {
                               @Override
                               public void onResponse(JSONObject s) {
                                   if (Status.status(s)) {
                                       if (getIView() != null)
                                           getIView().setData(Status.object(s, "data"));
                                   } else {
                                       // This hint runs even when no view is attached, so it
                                       // depends only on context.
                                       Status.fail(context, s);
                                   }
                               }
                           },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        // A network error only shows a hint; the view is not told.
                        HintUtil.network_error(context);
                    }
                },
                jsonObject, "https://203.0.113.10:8002/pho/member/pay_code",
                "to");

    }

    /**
     * On success the view's success is called. Both failure paths show a hint first and then call
     * dismiss.
     */
    public void mbMem_logofile(final Context context, JSONObject jsonObject) {
        Log.e("会员头像修改", jsonObject.toString());
        getiModel().volley(new Response.Listener<JSONObject>() {
                               @Override
                               public void onResponse(JSONObject s) {
                                   Log.e("会员头像修改1", s.toString());
                                   if (Status.status(s)) {
                                       if (getIView() != null)
                                           getIView().success();
                                   } else {
                                       // When no view is attached, both the failure hint and
                                       // dismiss are skipped.
                                       if (getIView() != null) {
                                           Status.fail(context, s);
                                           getIView().dismiss();
                                       }
                                   }
                               }
                           },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        // The hint and dismiss are gated together, just as on a failed status.
                        if (getIView() != null) {
                            HintUtil.network_error(context);
                            getIView().dismiss();
                        }
                    }
                },
                jsonObject, "https://203.0.113.10:8002/pho/member/updimg",
                "updateHeadPath");

    }
}
