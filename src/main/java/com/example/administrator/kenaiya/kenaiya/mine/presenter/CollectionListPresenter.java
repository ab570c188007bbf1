/*
 * Fetches and deletes the user's favourites for MyCollectionActivity through the Model's volley
 * call. my_fav sends the "data" array and the caller's type to the view on success. It reports
 * failure by that same type, both for a rejected response and for a network error. del_fav asks
 * the view to refresh on success, so the view reloads the list itself rather than having it edited
 * here. Neither method keeps state, and each callback reads getIView() only when it runs.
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
import com.example.administrator.kenaiya.kenaiya.mine.MyCollectionActivity;

import org.json.JSONObject;

public class CollectionListPresenter extends BasePresenter<Model, MyCollectionActivity> {
    @Override
    public Model loadModel() {
        // Each call to loadModel builds a new Model, and the presenter declares no fields of its
        // own.
        return new Model();
    }

    /**
     * type is not sent to the server; it is only handed back to setDate or setFail so the view can
     * tell which of its requests answered.
     */
    public void my_fav(final Context context, JSONObject object, final int type) {
        Log.e("json",object.toString());
        getiModel().volley(new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject response) {
                Log.e("jsondev",response.toString());
                if (Status.status(response)) {
                    // The view may be gone by the time the response arrives, so each view call is
                    // guarded by a null check.
                    if(getIView()!=null) {
                      getIView().setDate(Status.jsonArray(response, "data"),type);
                    }
                } else {if(context !=null) {Status.fail(context, response);}
                    // After Status.fail shows its message, the view still gets setFail for this
                    // type, so it can end any loading state tied to the request.
                    if(getIView()!=null) {getIView().setFail(type);}}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(context !=null) {HintUtil.network_error(context);}
                if(getIView()!=null) {getIView().setFail(type);}
            }
        }, object, "https://203.0.113.1:8002/pho/member/my_fav", "my_fav");
    }
    public void del_fav(final Context context, JSONObject object) {
        Log.e("json",object.toString());
        getiModel().volley(new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject response) {
                Log.e("jsondev",response.toString());
                if (Status.status(response)) {
                    if(getIView()!=null) {
                        // Success triggers onRefresh instead of removing the item locally, and
                        // this method has no setFail path, so a failed delete leaves the view
                        // unchanged.
                        getIView().onRefresh();
                    }
                } else {if(context !=null) {Status.fail(context, response);}}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(context !=null) {HintUtil.network_error(context);}
            }
        }, object, "https://203.0.113.1:8002/pho/member/del_fav", "del_fav");
    }
}
