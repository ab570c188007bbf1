/*
 * Sends order requests for the order list screen through getiModel().volley and routes each JSON
 * reply back to MyOrderActivity. Every method follows the same shape. If Status.status accepts the
 * reply, the view is updated: the list is loaded with setDate, the cancel-reason popup is filled,
 * the order log is shown, or, after an action, onRefresh runs and a toast appears. A rejected
 * reply is handed to Status.fail, and a Volley error shows HintUtil.network_error. Replies arrive
 * after each method has returned, so the view and the context are null-checked before every use.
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
import com.example.administrator.kenaiya.kenaiya.mine.MyOrderActivity;

import org.json.JSONObject;

public class OrderListPresenter extends BasePresenter<Model, MyOrderActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    /**
     * Loads the order list. The type argument is not sent with the request; the listener captures
     * it and passes it back unchanged to setDate with the 'data' array, so the view gets the same
     * type it asked with. The final string given to volley ('order' here) is a per-request label,
     * and the page presenter uses different labels for the same endpoints.
     */
    public void order(Context context, JSONObject jsonObject, final int type)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
            // If getIView() returns null when the reply arrives, the parsed data is dropped and
            // nothing else happens.
            if (getIView()!=null)
            {getIView().setDate(Status.jsonArray(response,"data"),type);}
            }
            else {
                if (context!=null)
                {
                    Status.fail(context,response);
            }
        }}},
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A Volley error, such as a timeout, no connection or an HTTP error status,
                    // never reaches Status.status; it only gets the generic network hint.
                    if (context!=null){
                    HintUtil.network_error(context);}
                }
            },
            jsonObject,"https://203.0.113.1:8002/pho/order/index","order");
}
    /**
     * Deletes an order. On success it asks the view to refresh through onRefresh instead of
     * editing the list itself.
     */
    public void del_order(final Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
                if (getIView()!=null)
                {
                    getIView().onRefresh();
                    // The toast sits inside the view check, so it appears only while the view is
                    // attached, and only after onRefresh has been called.
                    if (context!=null){
                        ToastUtil.getInstance(context).setMessage("删除成功");}
                }
            }
            else {
                if (context!=null)
                {
                    Status.fail(context,response);
                }
            }}},
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (context!=null){
                        HintUtil.network_error(context);}
                }
            },
            jsonObject,"https://203.0.113.1:8002/pho/order/del_ord","del_order");
    }
    /**
     * Sends a reminder for an order. Success handling is the same as in del_order: refresh first,
     * then a confirmation toast.
     */
    public void rem_ord(final Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
                if (getIView()!=null)
                {
                    getIView().onRefresh();
                    if (context!=null){
                        ToastUtil.getInstance(context).setMessage("提醒成功");}
                }
            }
            else {
                if (context!=null)
                {
                Status.fail(context,response);
            }
            }}},
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (context!=null)
                    {HintUtil.network_error(context);}
                }
            },
            jsonObject,"https://203.0.113.1:8002/pho/order/rem_ord","rem_ord");
    }
    /**
     * Confirms receipt of an order, with the same refresh-then-toast flow on success.
     */
    public void con_rec(final Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
                if (getIView()!=null)
                {
                    getIView().onRefresh();
                    if (context!=null){
                        ToastUtil.getInstance(context).setMessage("收货成功");}
                }
            }
            else {
                if (context!=null)
                {Status.fail(context,response);
}
            }}},
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (context!=null){
                        HintUtil.network_error(context);}
                }
            },
            jsonObject,"https://203.0.113.1:8002/pho/order/con_rec","con_rec");
    }

    /**
     * Fetches the cancellation reasons. The raw reply is logged first, and the 'data' array goes
     * to setpopCancel instead of the order list.
     */
    public void can_rea(Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("--取消原因--",""+response.toString());
            if (Status.status(response))
            {
                if (getIView()!=null)
                {
                    getIView().setpopCancel(Status.jsonArray(response,"data"));
                }
            }
            else {
                if (context!=null){
                Status.fail(context,response);}
            }}},
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (context!=null){
                    HintUtil.network_error(context);}
                }
            },
            jsonObject,"https://203.0.113.1:8002/pho/order/can_rea","can_rea");
    }
    /**
     * Cancels the order described by jsonObject. On success it refreshes and shows a toast, like
     * the other actions.
     */
    public void can_ord(final Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
                if (getIView()!=null)
                {
                    getIView().onRefresh();
                    if (context!=null){
                        ToastUtil.getInstance(context).setMessage("取消成功");}

                }
            }
            else {
                if (context!=null)
                {
                Status.fail(context,response);
            }
            }}},
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (context!=null)
                    {HintUtil.network_error(context);}
                }
            },
            jsonObject,"https://203.0.113.1:8002/pho/order/can_ord","can_ord");
    }
    /**
     * Fetches an order's log. Unlike the list calls, the 'data' field is read as an object through
     * Status.object and passed to the view's view_log.
     */
    public void view_log(Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
                if (getIView()!=null)
                {
                    getIView().view_log(Status.object(response,"data"));
                }
            }
            else {
                if (context!=null)
                {Status.fail(context,response);}
            }}},
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (context!=null){
                        HintUtil.network_error(context);}
                }
            },
            jsonObject,"https://203.0.113.1:8002/pho/order/view_log","view_log");
    }
}
