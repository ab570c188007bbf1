/*
 * Fetches balance log entries and the current money value from one endpoint and hands them to
 * BalanceListActivity. A status value from the caller is not sent with the request. It is passed
 * back unchanged to setDate on success and to setFail on any failure, so the view receives it from
 * every reply path.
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
import com.example.administrator.kenaiya.kenaiya.mine.BalanceListActivity;

import org.json.JSONObject;

/**
 * 钱包明细
 */
public class BalanceListPresenter extends BasePresenter<Model, BalanceListActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    /**
     * status is used only to label the callback; the caller decides what each value means.
     */
    public void comment(final Context context, JSONObject jsonObject, final int status) {
        getiModel().volley(new Response.Listener<JSONObject>() {
                               @Override
                               public void onResponse(JSONObject s) {
                                   Log.e("jsonzhangsan",s.toString());
                                   if (Status.status(s)) {
                                       if (getIView() != null)
                                           getIView().setDate(Status.jsonArray(Status.object(s,"data"),"log"),status,Status.textnull(Status.object(s,"data"),"money"));
                                   } else {
                                       // The hint needs a context, but setFail is called
                                       // separately, so the view still learns of the failure when
                                       // context is null.
                                       if (context != null)
                                           Status.fail(context, s);
                                       if (getIView() != null)
                                           getIView().setFail(status);
                                   }

                               }
                           },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        // Network errors follow the same pattern: an optional hint, then setFail
                        // with the same status.
                        if (context != null)
                            HintUtil.network_error(context);
                        if (getIView() != null)
                            getIView().setFail(status);
                    }
                },
                jsonObject, "https://203.0.113.10:8002/pho/member/amo_det",
                "amou_detail");

    }
}
