/*
 * Backs the home category grid with MyEntity cells, reusing item_sort_home views through a Holder
 * tag. Each bind branches on the entity's type: type 0 loads the image and name from the entity's
 * JSON row, and any other type shows the fixed appcolor_point drawable with the entity's own text.
 */
package com.example.administrator.kenaiya.kenaiya.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.example.administrator.kenaiya.common.util.GlideUtil;

import java.util.List;

/**
 * 首页分类: type 0 is a category row, type 1 the "更多" cell.
 */
public class SortHomeAdapter extends BaseAdapter {
    private Context context;
    private List<MyEntity> list;

    public SortHomeAdapter(Context context, List<MyEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells.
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
            view = LayoutInflater.from(context).inflate(R.layout.item_sort_home, viewGroup, false);
            holder.attachment = view.findViewById(R.id.attachment);
            holder.name = view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Both branches set both views, because a recycled cell may arrive showing a category and
        // must be fully overwritten to become the text cell, and the other way round.
        if (list.get(position).getType() == 0) {
            GlideUtil.image(context, Status.text(list.get(position).getJsonObject(), "attachment"), holder.attachment);
            holder.name.setText(Status.text(list.get(position).getJsonObject(), "name"));
        } else {
            // Any type other than 0, not only 1, lands here and shows the local drawable together
            // with getText.
            holder.attachment.setImageResource(R.drawable.appcolor_point);
            holder.name.setText(list.get(position).getText());
        }
        return view;
    }

    public class Holder {
        private ImageView attachment;
        private TextView name;
    }
}
