/*
 * Binds a list of MyEntity rows to item_sort views, with one look for entries whose type is 1 and
 * another for the rest. Rows reuse recycled views through a Holder kept in the view tag, so the
 * three child views are looked up only when a row is first inflated.
 */
package com.example.administrator.kenaiya.kenaiya.sort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;

import java.util.List;

public class SortAdapter extends BaseAdapter {
    private Context context;
    private List<MyEntity> list;

    public SortAdapter(Context context, List<MyEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows rather than calling size() on
        // null.
        return null ==list?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a fresh view is inflated and searched; a recycled one already carries its Holder in
        // the tag set below.
        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort, null);
            holder.bg = convertView.findViewById(R.id.bg);
            holder.line = convertView.findViewById(R.id.line);
            holder.text = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Type 1 gets a white background, a theme-colored line and c26 text; any other type gets
        // the bg background, a translucent line and d8 text. Both branches set all three, so a
        // recycled row never keeps the other style.
        if (1 == list.get(position).getType()) {
            holder.bg.setBackgroundResource(R.color.white);
            holder.line.setBackgroundResource(R.color.themeColor);
            holder.text.setTextColor(context.getResources().getColor(R.color.c26));
        } else {
            holder.bg.setBackgroundResource(R.color.bg);
            holder.line.setBackgroundResource(R.color.translucent0);
            holder.text.setTextColor(context.getResources().getColor(R.color.d8));
        }
        // Entries whose isTuijian is true show their own text; the others show the "name" field of
        // their JSON object.
        if (list.get(position).isTuijian()) {
            holder.text.setText(list.get(position).getText());
        } else {
            holder.text.setText(Status.text(list.get(position).getJsonObject(), "name"));
        }
        return convertView;
    }

    public class Holder {
        private LinearLayout bg;
        private TextView line;
        private TextView text;
    }
}
