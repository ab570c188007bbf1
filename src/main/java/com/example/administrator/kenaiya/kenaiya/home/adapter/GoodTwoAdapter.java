/*
 * Supplies grid cells for a list of product JSON rows, inflating item_good only when no recycled
 * view is passed in and keeping its three child views in a Holder stored as the view's tag. Each
 * bind reads attachment, name and one price field through Status.text, and the is_vip string fixed
 * at construction picks which price key is read.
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
import com.example.administrator.kenaiya.common.util.GlideUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 首页商品网格: picture, name, and the member price ("new_price") when is_vip is "1", else "old_price".
 */
public class GoodTwoAdapter extends BaseAdapter {
    private Context context;
    private List<JSONObject> list;
    private String is_vip;

    public GoodTwoAdapter(Context context, List<JSONObject> list, String is_vip) {
        this.context = context;
        this.list = list;
        this.is_vip = is_vip;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing; getItem has
        // no such guard.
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
            view = LayoutInflater.from(context).inflate(R.layout.item_good, viewGroup, false);
            holder.attachment = view.findViewById(R.id.attachment);
            holder.name = view.findViewById(R.id.name);
            holder.price = view.findViewById(R.id.price);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        GlideUtil.image(context, Status.text(list.get(position), "attachment"), holder.attachment);
        holder.name.setText(Status.text(list.get(position), "name"));
        // Only the exact string "1" picks new_price; null, "0" or any other value shows old_price.
        // For example, is_vip "1" with new_price 59 gives "¥59".
        holder.price.setText("¥" + Status.text(list.get(position), "1".equals(is_vip) ? "new_price" : "old_price"));
        return view;
    }

    /**
     * Holds the views found on first inflate so recycled cells skip findViewById.
     */
    public class Holder {
        private ImageView attachment;
        private TextView name;
        private TextView price;
    }
}
