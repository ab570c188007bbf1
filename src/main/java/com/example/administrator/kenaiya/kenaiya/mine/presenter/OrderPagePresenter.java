/*
 * Sends the same order actions as the list presenter, but for the single-order screen,
 * OrderPageActivity, and reacts by updating or closing that one screen instead of refreshing a
 * list. Each method posts jsonObject through getiModel().volley. A reply accepted by Status.status
 * drives the view, a rejected one goes to Status.fail, and a Volley error shows
 * HintUtil.network_error. The context and the view are null-checked before use because replies
 * come back later. The labels passed to volley end in _page, except the one for ore_det, so they
 * differ from the list presenter's labels for the same endpoints.
 */
package com.example.administrator.kenaiya.kenaiya.mine.presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.toast.ToastFinishUtil;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.mine.OrderPageActivity;

import org.json.JSONObject;

public class OrderPagePresenter extends BasePresenter<Model, OrderPageActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }
    /**
     * Loads one order's details. The reply is logged first, then its 'data' object, read through
     * Status.object, goes to setDate.
     */
    public void ore_det(Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("tag","--订单详情--"+response.toString());
            if (Status.status(response))
            {
                if (getIView()!=null)
                {getIView().setDate(Status.object(response,"data"));}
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
            jsonObject,"https://203.0.113.1:8002/pho/order/ore_det","ore_det");
    }
    /**
     * Deletes the order shown on this screen. On success it closes the screen instead of
     * refreshing it.
     */
    public void del_order(final Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
                if (getIView()!=null)
                {
                    if (context!=null){
                        // Precondition: the context passed in must be a FragmentActivity, or this
                        // cast throws ClassCastException once a successful reply arrives.
                        FragmentActivity activity=(FragmentActivity) context;
                        // The toast is requested before finish(), while the activity is still
                        // running. Neither the toast nor the finish happens unless both the view
                        // and the context are non-null.
                        ToastUtil.getInstance(context).setMessage("删除成功");
                    activity.finish();}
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
                    if (context!=null)
                    {HintUtil.network_error(context);}
                }
            },
            jsonObject,"https://203.0.113.1:8002/pho/order/del_ord","del_order_page");
    }
    /**
     * Sends a reminder. On success only a toast is shown, and the screen is neither refreshed nor
     * closed.
     */
    public void rem_ord(final Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
                if (getIView()!=null)
                {
                    if (context!=null){
                        ToastUtil.getInstance(context).setMessage("提醒成功");}
                }
            }
            else {
                if (context!=null){
                Status.fail(context,response);}
            }}},
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (context!=null)
                    {HintUtil.network_error(context);}
                }
            },
            jsonObject,"https://203.0.113.1:8002/pho/order/rem_ord","rem_ord_page");
    }
    /**
     * Confirms receipt, shows a toast and closes the screen through the view's own finish(). No
     * cast is needed here, unlike in del_order, because the view itself is the activity.
     */
    public void con_rec(final Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
                if (getIView()!=null)
                {
                    if (context!=null){
                        ToastUtil.getInstance(context).setMessage("收货成功");
                    getIView().finish();}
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
            jsonObject,"https://203.0.113.1:8002/pho/order/con_rec","con_rec_page");
    }
    /**
     * Fetches the cancellation reasons for the popup filled by setpopCancel. The raw reply is
     * logged at debug level first.
     */
    public void can_rea(final Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("取消原因",response.toString());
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
            jsonObject,"https://203.0.113.1:8002/pho/order/can_rea","can_rea_page");
    }
    /**
     * Cancels the order. On success the message goes through ToastFinishUtil instead of ToastUtil,
     * and this method neither refreshes nor finishes the view itself.
     */
    public void can_ord(final Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
                if (getIView()!=null)
                {if (context!=null){
                    ToastFinishUtil.getInstance(context).setMessage("取消成功");}}
            }
            else {
                if (context!=null){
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
            jsonObject,"https://203.0.113.1:8002/pho/order/can_ord","can_ord_page");
}
    /**
     * Requests the order's log. As elsewhere, a rejected reply goes to Status.fail and a network
     * error to the generic hint.
     */
    public void view_log(Context context, JSONObject jsonObject)
    {getiModel().volley(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (Status.status(response))
            {
                if (getIView()!=null)
                {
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
            jsonObject,"https://203.0.113.1:8002/pho/order/view_log","view_log_page");
}
}
