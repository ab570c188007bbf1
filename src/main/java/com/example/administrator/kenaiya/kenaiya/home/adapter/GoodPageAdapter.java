package com.example.administrator.kenaiya.kenaiya.home.adapter;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情页下方的商品网格, the same cell as the home grid.
 */
public class GoodPageAdapter extends GoodTwoAdapter {
    public GoodPageAdapter(Context context, List<JSONObject> list, String is_vip) {
        super(context, list, is_vip);
    }
}
