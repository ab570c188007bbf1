/*
 * Sends the goods detail, favourite, goods list and add-to-cart requests through the model's
 * volley call, each with its own endpoint path and tag, and routes the JSON reply to GoodActivity.
 * All four methods follow one pattern. When Status.status accepts the reply, parts of it go to the
 * view. Otherwise Status.fail shows the server's failure, and a network error shows
 * HintUtil.network_error. The view and the context are null-checked before each use, so a reply
 * that arrives with either one absent simply skips that step.
 */
package com.example.administrator.kenaiya.kenaiya.home.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.home.GoodActivity;

import org.json.JSONObject;

public class GoodPresenter  extends BasePresenter<Model, GoodActivity> {
    @Override
    public Model loadModel() {
        return new Model();
    }

    //加载页面数据
    public void good_info(final Context c, JSONObject jsonObject) {

        // The four view calls all read data.info. setTitle receives the info object itself, and
        // the other three receive its good_pic, service and specs arrays in that order.
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                if (Status.status(response)) {
                    Log.e("tag", "---商品详情--" + response);
                    if (getIView() != null) {
                        // An exception in any of these calls is printed and ends the block. For
                        // example, a failure while reading good_pic leaves service and specs
                        // unset, while the title is already set.
                        try {
                            getIView().setTitle(Status.object(Status.object(response,"data"),"info"));
                            getIView().good_pic(Status.jsonArray(Status.object(Status.object(response,"data"),"info"),"good_pic"));
                            getIView().service(Status.jsonArray(Status.object(Status.object(response,"data"),"info"),"service"));
                            getIView().setspecs(Status.jsonArray(Status.object(Status.object(response,"data"),"info"),"specs"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                } else {
                    if (c != null) {
                        Status.fail(c, response);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                if (c != null) {
                    HintUtil.network_error(c);
                }
            }
        }, jsonObject, "https://203.0.113.10:8002/pho/index/good_info", "good_info");
    }

    /**
     * The request JSON is logged before sending. On success the whole response, not just its data
     * part, is handed to shoucang.
     */
    public void add_fav(final Context c, JSONObject jsonObject) {
        Log.d("收藏---",jsonObject.toString());
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                if (Status.status(response)) {
                    if (getIView() != null) {
                        getIView().shoucang(response);
                    }
                } else {
                    if (c != null) {
                        Status.fail(c, response);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                if (c != null) {
                    HintUtil.network_error(c);
                }
            }
        }, jsonObject, "https://203.0.113.10:8002/pho/index/add_fav", "add_fav");
    }

    /**
     * type is not sent anywhere. It is only passed back to setDate and compared with 1 on failure.
     */
    public void goods(final Context c, JSONObject jsonObject,final int type) {

        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                Log.e("yyyyyyyyyyy", response.toString());
                if (Status.status(response)) {

                    if (getIView() != null) {
                        // setDate receives data.goods, the unchanged type, and data.is_vip read as
                        // text.
                        getIView().setDate(Status.jsonArray(Status.object(response,"data"),"goods"),type,Status.text(Status.object(response,"data"),"is_vip"));
                    }

                } else {
                    if (c != null) {
                        Status.fail(c, response);
                    }
                    // Only type 1 also calls loadFail. For any other value, a rejected reply shows
                    // the message and nothing on the view is called.
                    if (type == 1 && getIView() != null) {
                        getIView().loadFail();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                if (c != null) {
                    HintUtil.network_error(c);
                }
                // The same type 1 rule applies to network errors, so type 1 always gets loadFail
                // whichever way the request fails.
                if (type == 1 && getIView() != null) {
                    getIView().loadFail();
                }
            }
        }, jsonObject, "https://203.0.113.10:8002/pho/index/goods", "goods");
    }

    /**
     * On success a fixed "added to cart" message is shown through ToastUtil, and nothing is passed
     * to the view.
     */
    public void add_cart(final Context c, JSONObject jsonObject) {

        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                Log.e("yyyyyyyyyyy", response.toString());
                if (Status.status(response)) {
                    if (c != null) {
                        ToastUtil.getInstance(c).setMessage("已加入购物车");
                    }
                } else {
                    if (c != null) {
                        Status.fail(c, response);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                if (c != null) {
                    HintUtil.network_error(c);
                }
            }
        }, jsonObject, "https://203.0.113.10:8002/pho/cart/add_cart", "add_cart");
    }
}
