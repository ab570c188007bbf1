package com.example.administrator.kenaiya.kenaiya.home.adapter;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * 搜索结果网格, the same cell as the home grid.
 */
public class SearchGoodAdapter extends GoodTwoAdapter {
    public SearchGoodAdapter(Context context, List<JSONObject> list, String is_vip) {
        super(context, list, is_vip);
    }
}
