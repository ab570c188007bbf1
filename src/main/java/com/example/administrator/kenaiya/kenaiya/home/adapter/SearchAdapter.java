/*
 * Turns MyEntity tags into TextViews for a FlowLayout, inflating a fresh item_search view for each
 * tag with no recycling. The entity's type decides where the label comes from: type 1 carries its
 * own text, and every other type reads it from a JSON row.
 */
package com.example.administrator.kenaiya.kenaiya.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 搜索历史 (type 1, plain text) and 热门搜索 (type 0, a hot_ser row) tags.
 */
public class SearchAdapter extends TagAdapter<MyEntity> {
    private Context context;

    public SearchAdapter(Context context, List<MyEntity> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, MyEntity myEntity) {
        TextView search = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        // Only type 1 uses getText; any other type, not only 0, falls through to the search_name
        // lookup in the entity's JSON object.
        if (myEntity.getType() == 1) {
            search.setText(myEntity.getText());
        } else {
            search.setText(Status.text(myEntity.getJsonObject(), "search_name"));
        }
        return search;
    }
}
