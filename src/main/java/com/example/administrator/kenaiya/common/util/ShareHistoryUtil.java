/*
 * Keeps search history as a JSON string array under one key in the "kenaiya" preferences file.
 * Gson reads and rewrites the whole array on each call. getInstance builds a new lightweight
 * wrapper every time, and no state is kept outside preferences.
 */
package com.example.administrator.kenaiya.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

//搜索历史，最新的在前
public class ShareHistoryUtil {
    private final SharedPreferences preferences;

    private ShareHistoryUtil(Context context) {
        preferences = context.getSharedPreferences("kenaiya", Context.MODE_PRIVATE);
    }

    public static ShareHistoryUtil getInstance(Context context) {
        return new ShareHistoryUtil(context);
    }

    //再次搜索的词移到最前，不重复
    public void addSearchHistory(String key) {
        List<String> history = getSearchHistory();
        // The list has no size limit; each new term makes it one entry longer.
        history.remove(key);
        history.add(0, key);
        // apply writes to disk asynchronously, but the in-memory value updates at once, so an
        // immediate getSearchHistory already sees the new order.
        preferences.edit().putString("search_history", new Gson().toJson(history)).apply();
    }

    public List<String> getSearchHistory() {
        String json = preferences.getString("search_history", null);
        // Returns a new empty list when nothing is stored, so callers may modify the result either
        // way.
        return json == null ? new ArrayList<String>() : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
