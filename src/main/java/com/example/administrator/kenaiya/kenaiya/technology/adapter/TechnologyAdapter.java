/*
 * Binds article JSON rows to item_technology cells, showing each row's "attachment" image through
 * GlideUtil and its "title" text through Status.text. A cell is inflated only when the ListView
 * offers no recycled view, and its child views are kept in a Holder tag so later binds reuse them.
 */
package com.example.administrator.kenaiya.kenaiya.technology.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.util.GlideUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 文章列表: picture and title of each article.
 */
public class TechnologyAdapter extends BaseAdapter {
    private Context context;
    private List<JSONObject> list;

    public TechnologyAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty list rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_technology, viewGroup, false);
            holder.attachment = view.findViewById(R.id.attachment);
            holder.title = view.findViewById(R.id.title);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Both fields are rebound every time, because a recycled cell still holds the previous
        // article until they are replaced.
        GlideUtil.image(context, Status.text(list.get(position), "attachment"), holder.attachment);
        holder.title.setText(Status.text(list.get(position), "title"));
        return view;
    }

    public class Holder {
        private ImageView attachment;
        private TextView title;
    }
}
