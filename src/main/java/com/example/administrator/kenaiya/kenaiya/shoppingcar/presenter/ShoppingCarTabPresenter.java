/*
 * Sends shopping-cart requests through the Model from loadModel and routes each JSON reply back to
 * the attached ShoppingCarFragment. Every method passes its caller's jsonObject body, a URL and a
 * name string to getiModel().volley, with one listener for replies and one for network errors. A
 * passing cart-list reply fills the fragment with cart data. A passing delete, quantity or
 * selection reply only calls getIView().shuaxin(). A failing reply is shown with Status.fail, and
 * a network error with HintUtil.network_error, each only when the passed context is not null.
 */
package com.example.administrator.kenaiya.kenaiya.shoppingcar.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.ShoppingCarFragment;

import org.json.JSONObject;

public class ShoppingCarTabPresenter extends BasePresenter<Model, ShoppingCarFragment> {
	
	@Override
	public Model loadModel() {
		return new Model();
	}
	
	/**
	 * 购物车列表
	 */
	public void cart_cart(final Context context, JSONObject jsonObject) {
		getiModel().volley(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (Status.status(response)) {
					Log.e("tag","--购物车-"+response.toString());
					// When getIView() returns null, the successful reply is dropped without
					// touching the fragment.
					if (getIView() != null) {
						// Both view calls read the same "data" object. For a reply like
						// {data:{data:[...], vip:...}}, setDate gets the outer data object, and
						// setCar gets its inner data array plus its vip text.
						getIView().setDate(Status.object(response, "data"));
						getIView().setCar(Status.jsonArray(Status.object(response, "data"), "data"), Status.text(Status.object(response, "data"), "vip"));
					}
				} else {
					if (context != null)
						Status.fail(context, response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure shows the common hint only when a context was passed; with a
				// null context the failure passes silently.
				if (context != null)
					HintUtil.network_error(context);
			}
		},jsonObject, "https://203.0.113.10:8002/pho/cart/cart", "cart_cart");
	}
	
	/**
	 * 批量删除购物车
	 */
	public void cart_del(final Context context, JSONObject jsonObject) {
		getiModel().volley(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (Status.status(response)) {
					if (getIView() != null) {
						// A successful delete reply is not read further. It only calls shuaxin,
						// the same as the quantity and selection methods below.
						getIView().shuaxin();
					}
				} else {
					if (context != null)
						Status.fail(context, response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (context != null)
					HintUtil.network_error(context);
			}
		},jsonObject, "https://203.0.113.10:8002/pho/cart/cart_del", "cart_del");
	}
	
	/**
	 * 增加减少购物车商品数量
	 */
	public void cart_operation(final Context context, JSONObject jsonObject) {
		getiModel().volley(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (Status.status(response)) {
					if (getIView() != null) {
						getIView().shuaxin();
					}
				} else {
					if (context != null)
						Status.fail(context, response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (context != null)
					HintUtil.network_error(context);
			}
		},jsonObject, "https://203.0.113.10:8002/pho/cart/operation", "cart_operation");
	}
	
	/**
	 * 单个选择或取消
	 */
	public void cart_selected(final Context context, JSONObject jsonObject) {
		getiModel().volley(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (Status.status(response)) {
					if (getIView() != null) {
						getIView().shuaxin();
					}
				} else {
					if (context != null)
						Status.fail(context, response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (context != null)
					HintUtil.network_error(context);
			}
		},jsonObject, "https://203.0.113.10:8002/pho/cart/selected", "cart_selected");
	}
}
