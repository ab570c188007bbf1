/*
 * Helpers for the server's JSON envelope. status and bind test the code field and fail toasts msg;
 * the other helpers read one key and treat a null object as missing, so calls can be chained
 * without null checks.
 */
package com.example.administrator.kenaiya.common.http;

import android.content.Context;

import com.example.administrator.kenaiya.common.toast.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

//服务器返回 {"code":2000,"msg":…,"data":…}
public class Status {
    public static final int SUCCESS = 2000;
    //手机号还没有账号，需要填写邀请码
    public static final int BIND = 4001;

    public static boolean status(JSONObject json) {
        // optInt yields 0 for a missing or non-numeric code, so such replies count as failures.
        return json != null && json.optInt("code") == SUCCESS;
    }

    public static boolean bind(JSONObject json) {
        return json != null && json.optInt("code") == BIND;
    }

    public static void fail(Context context, JSONObject json) {
        ToastUtil.getInstance(context).setMessage(text(json, "msg"));
    }

    public static JSONObject object(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray jsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static String text(JSONObject json, String key) {
        // optString returns an empty string for a missing key, but a JSON null comes back as the
        // text "null", which textnull maps to empty.
        return json == null ? "" : json.optString(key);
    }

    //null 也当作空字符串
    public static String textnull(JSONObject json, String key) {
        String text = text(json, key);
        return "null".equals(text) ? "" : text;
    }
}
