/*
 * Builds the starting JSON body for requests and adds the stored user's token when a user is
 * saved.
 */
package com.example.administrator.kenaiya.common.http.volley;

import android.content.Context;

import com.example.administrator.kenaiya.common.util.UserBean;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyUtil {

    //登录后带上token
    public static JSONObject bodyToken(Context context) {
        JSONObject jsonObject = new JSONObject();
        UserBean user = UserInfoUtil.getInstance().getUser(context);
        // Without a saved user the body is an empty object, so callers still get a JSONObject to
        // add parameters to.
        if (user != null) {
            try {
                jsonObject.put("token", user.getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
