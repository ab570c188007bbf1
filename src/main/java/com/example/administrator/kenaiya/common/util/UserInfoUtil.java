/*
 * Reads and writes the current user as Gson JSON under the "user" key of the "kenaiya" preferences
 * file. The singleton holds no fields, and every call goes straight to preferences.
 */
package com.example.administrator.kenaiya.common.util;

import android.content.Context;

import com.google.gson.Gson;

//登录的用户，存在SharedPreferences里，重启后仍然有效
public class UserInfoUtil {
    private static final UserInfoUtil instance = new UserInfoUtil();

    public static UserInfoUtil getInstance() {
        return instance;
    }

    //没有登录时返回null
    public UserBean getUser(Context context) {
        String json = context.getSharedPreferences("kenaiya", Context.MODE_PRIVATE).getString("user", null);
        return json == null ? null : new Gson().fromJson(json, UserBean.class);
    }

    //传null即退出登录
    public void setUser(UserBean user, Context context) {
        // putString with null removes the key, so getUser returns null afterwards.
        context.getSharedPreferences("kenaiya", Context.MODE_PRIVATE).edit()
                .putString("user", user == null ? null : new Gson().toJson(user)).apply();
    }
}
