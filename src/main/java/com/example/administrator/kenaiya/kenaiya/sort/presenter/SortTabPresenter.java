/*
 * Sends the sort screen's two requests through Model.volley and routes each answer to the attached
 * SortFragment. good_type fetches the category list and passes its "data" array to sort.
 * new_good_type fetches goods and passes "data", together with a type chosen by the caller, to
 * setDate. On a failed status both show Status.fail, and on a network error both show
 * HintUtil.network_error. Both skip the view when getIView returns null, so an answer that arrives
 * after the fragment is gone touches no view.
 */
package com.example.administrator.kenaiya.kenaiya.sort.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.kenaiya.common.base.BasePresenter;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.sort.SortFragment;

import org.json.JSONObject;

public class SortTabPresenter extends BasePresenter<Model,SortFragment>{
    @Override
    public Model loadModel() {
        return new Model();
    }

    public void good_type(final Context context, JSONObject jsonObject) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Status.status decides success, and only then is the "data" array read. The null
                // checks on view and context keep a late answer from reaching a screen that no
                // longer exists.
                if (Status.status(jsonObject)) {
                    if (getIView()!=null){
                        getIView().sort(Status.jsonArray(jsonObject,"data"));
                    }
                } else {
                    if(null!=context){
                        Status.fail(context,jsonObject);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error only shows the hint; unlike a failed status, it has no answer
                // body to pass to Status.fail.
                if(null!=context){
                    HintUtil.network_error(context);
                }
            }
        }, jsonObject, "https://203.0.113.1:8002/pho/index/good_type", "good_type");
    }

    /**
     * Loads goods for a category. type is handed back unchanged to setDate, which uses it to
     * choose between replacing and appending. A load-more (type 1) that fails is handed back to
     * loadFail. The request is tagged "goods".
     */
    public void new_good_type(final Context context, JSONObject jsonObject,final int type) {
        getiModel().volley(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("yyyyyyyyyyy",jsonObject.toString());
                if (Status.status(jsonObject)) {
                    if (getIView()!=null){
                        getIView().setDate(Status.jsonArray(jsonObject,"data"),type);
                    }
                } else {
                    if(null!=context){
                        Status.fail(context,jsonObject);
                    }
                    if (type == 1 && getIView()!=null){
                        getIView().loadFail();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(null!=context){
                    HintUtil.network_error(context);
                }
                // A network error gets the same hint and, for type 1, the same loadFail call as a
                // failed status. Both failure paths therefore leave the view in the same state.
                if (type == 1 && getIView()!=null){
                    getIView().loadFail();
                }
            }
        }, jsonObject, "https://203.0.113.1:8002/pho/index/goodscate_goodsfind", "goods");
    }
}
