/*
 * Drives the coin balance screen with four Volley requests that share one reply path. The requests
 * load member summary data, a list returned to the view as raw JSON text tagged with a caller's
 * status value, and today's sign-in data parsed by Gson into RequestSignInBean. The fourth
 * performs the sign-in itself. Status.status separates success from failure. Failures show the
 * server's message through Status.fail, and Volley errors show HintUtil.network_error. Only the
 * list request reports failures back to the view.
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
import com.example.administrator.kenaiya.kenaiya.bean.RequestSignInBean;
import com.example.administrator.kenaiya.kenaiya.mine.CoinBalanceActivity;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CoinBalancePresenter extends BasePresenter<Model, CoinBalanceActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    /**
     * Passes only the data object to setCoinData. Failures show a hint and leave the view
     * unchanged.
     */
    public void cases_index(final Context context, JSONObject jsonObject) {
        getiModel().volley(new Response.Listener<JSONObject>() {
                               @Override
                               public void onResponse(JSONObject s) {
                                   Log.e("张三", "onResponse: " + s.toString());
                                   if (Status.status(s)) {
                                       if (getIView() != null)
                                           getIView().setCoinData(Status.object(s, "data"));
                                   } else {
                                       // The failure hint is skipped when no view is attached.
                                       if (getIView() != null) {
                                           Status.fail(context, s);
                                       }
                                   }
                               }
                           },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        if (getIView() != null) {
                            HintUtil.network_error(context);
                        }
                    }
                },
                jsonObject, "https://203.0.113.10:8002/pho/member/index", "user");
    }

    /**
     * The whole reply, not its data object, is given to setDate as a string, so the view does its
     * own parsing. status is not sent and comes back unchanged to setDate or setFail.
     */
    public void comment(final Context context, JSONObject jsonObject, final int status) {
        getiModel().volley(new Response.Listener<JSONObject>() {
                               @Override
                               public void onResponse(JSONObject s) {
                                   Log.e("jsonzhangsan", s.toString());
                                   if (Status.status(s)) {
                                       if (getIView() != null)
                                           getIView().setDate(s.toString(), status);
                                   } else {
                                       // The hint needs a context, but setFail is called
                                       // independently, so the view always learns of the failure
                                       // while it is attached.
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
                        // Network errors mirror the failed-status branch, including the status
                        // passed to setFail.
                        if (context != null)
                            HintUtil.network_error(context);
                        if (getIView() != null)
                            getIView().setFail(status);
                    }
                },
                jsonObject, "https://203.0.113.10:8002/dgr/membersign/usermoneylist",
                "coin_detail");

    }

    /**
     * On success the full reply is parsed into RequestSignInBean and given to setSignInData.
     * Failures only show a hint.
     */
    public void getSignInList(final Context context, JSONObject jsonObject) {
        getiModel().volley(new Response.Listener<JSONObject>() {
                               @Override
                               public void onResponse(JSONObject s) {
                                   Log.e("jsonzhangsan", s.toString());
                                   if (Status.status(s)) {
                                       if (getIView() != null) {
                                           // Parsing happens only when a view is attached, so a
                                           // detached screen causes no Gson work.
                                           RequestSignInBean bean = new Gson().fromJson(s.toString(), RequestSignInBean.class);
                                           getIView().setSignInData(bean);
                                       }
                                   } else {
                                       // Neither failure path notifies the view, so it keeps
                                       // whatever sign-in data it last showed.
                                       if (context != null)
                                           Status.fail(context, s);
                                   }
                               }
                           },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        if (context != null)
                            HintUtil.network_error(context);
                    }
                },
                jsonObject, "https://203.0.113.10:8002/dgr/membersign/usertoday",
                "sign_in_list");
    }

    /**
     * On success a toast is shown whether or not a view is attached, and then the full reply text
     * goes to SignInResult.
     */
    public void signIn(final Context context, JSONObject jsonObject) {
        getiModel().volley(new Response.Listener<JSONObject>() {
                               @Override
                               public void onResponse(JSONObject s) {
                                   Log.e("qiandao", s.toString());
                                   if (Status.status(s)) {
                                       ToastUtil.getInstance(context).setMessage("签到成功");
                                       if (getIView() != null)
                                           getIView().SignInResult(s.toString());
                                   } else {
                                       // A failed sign-in only shows the server's message;
                                       // SignInResult is not called.
                                       if (context != null)
                                           Status.fail(context, s);
                                   }
                               }
                           },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        // A network error likewise only shows a hint and leaves the view
                        // unchanged.
                        if (context != null)
                            HintUtil.network_error(context);
                    }
                },
                jsonObject, "https://203.0.113.10:8002/dgr/membersign/todaysign",
                "sign_in");
    }
}
