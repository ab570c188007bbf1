/*
 * Manages the address list for MyAddressListActivity. address_list loads the "data" array into
 * setList, while address_def and del_addre each send the caller's request and end the same way. On
 * success they call shuaxin and show a short confirmation, leaving the view to reload its list.
 * All three show Status.fail only while a view is attached, but network errors always reach
 * HintUtil.network_error. No failure callback ever reaches the view.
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
import com.example.administrator.kenaiya.kenaiya.mine.MyAddressListActivity;

import org.json.JSONObject;

public class MyAddressPresenter extends BasePresenter<Model, MyAddressListActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    public void address_list(final Context context, JSONObject object) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("dev", "onResponse: " + response.toString());
                if (Status.status(response)) {//判断是否成功
                    if (getIView() != null) {
                        // The array is handed over whole; nothing here checks its length, so an
                        // empty array reaches setList just as a full one does.
                        getIView().setList(Status.jsonArray(response, "data"));
                    }
                } else {if (getIView() != null) {
                    Status.fail(context,response);
                } }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HintUtil.network_error(context);
            }
        }, object, "https://203.0.113.1:8002/pho/member/address_list", "address_list");
    }

    public void address_def(final Context context, JSONObject object) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("dev", "onResponse: " + response.toString());
                if (Status.status(response)) {//判断是否成功
                    if (getIView() != null) {
                        // shuaxin runs before the confirmation, and both run only while the view
                        // is attached, so a detached view gets no confirmation.
                        getIView().shuaxin(); ToastUtil.getInstance(context).setMessage("设置成功");
                    }
                } else {if (getIView() != null) {
                    Status.fail(context,response);
                } }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HintUtil.network_error(context);
            }
        }, object, "https://203.0.113.1:8002/pho/member/address_def", "address_def");
    }

    public void del_addre(final Context context, JSONObject object) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("dev", "onResponse: " + response.toString());
                if(Status.status(response)) {
                    if (getIView() != null) {
                        // This ends the same way as address_def; only the message text differs.
                        getIView().shuaxin(); ToastUtil.getInstance(context).setMessage("删除成功");
                    }
                }else { if(getIView() != null) { Status.fail(context,response); } }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are not gated on the view, so the message is shown even when no
                // view is attached.
                HintUtil.network_error(context);
            }
        }, object, "https://203.0.113.1:8002/pho/member/del_addre", "del_addre");
    }

}
