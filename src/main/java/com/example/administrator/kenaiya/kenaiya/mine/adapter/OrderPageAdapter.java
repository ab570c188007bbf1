/*
 * Binds a list of JSON order-item objects to rows inflated from item_order_page for a
 * ListView-style widget. The row type is fixed once in the constructor. getView reuses recycled
 * rows through the Holder stored as the view tag, shows either the dingdan or the tuikuan section
 * according to that type, and fills both sections' text and image views from the same JSON fields.
 * Whichever section is visible therefore shows the same item data.
 */
package com.example.administrator.kenaiya.kenaiya.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.util.GlideUtil;

import java.util.List;

import org.json.JSONObject;

public class OrderPageAdapter extends BaseAdapter {
    private List<JSONObject> list;
    private Context context;
    /**
     * Fixed at construction for every row: 0 shows the dingdan section and any other value shows
     * the tuikuan section.
     */
    private int type;

    public OrderPageAdapter(Context context, List<JSONObject> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        Log.d("dasd","dsada");
    }

    @Override
    public int getCount() {
        // The list is not null-checked here, so it must be set before the widget asks for a count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift if items are inserted, removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row's views are looked up only when it is first inflated; recycled rows get them back
        // from the tag set below.
        if (convertView == null) {
            holder = new Holder();
            // Inflating with a null parent means the layout params on the root of item_order_page
            // are not applied from a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_page, null);
            holder.dingdan = convertView.findViewById(R.id.dingdan);
            holder.img1 = convertView.findViewById(R.id.img1);
            holder.ding_img = convertView.findViewById(R.id.ding_img1);
            holder.tuikuan = convertView.findViewById(R.id.tuikuan);
            holder.name1 = convertView.findViewById(R.id.name1);
            holder.name2 = convertView.findViewById(R.id.name2);
            holder.guige1 = convertView.findViewById(R.id.guige1);
            holder.guige2 = convertView.findViewById(R.id.guige2);
            holder.price1 = convertView.findViewById(R.id.price1);
            holder.price2 = convertView.findViewById(R.id.price2);
            holder.num1 = convertView.findViewById(R.id.num1);
            holder.num2 = convertView.findViewById(R.id.num2);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Visibility is set on every bind, not only on inflation, because a recycled row keeps
        // whatever section the previous item showed.
        if (type == 0) {
            holder.dingdan.setVisibility(View.VISIBLE);
            holder.tuikuan.setVisibility(View.GONE);
        } else {
            holder.dingdan.setVisibility(View.GONE);
            holder.tuikuan.setVisibility(View.VISIBLE);
        }
        Log.d("dasd","dsada"+list.get(position).toString());
        // optString gives blank text for a missing key, so an absent field shows only its prefix,
        // for example just "×" when total_num is missing.
        holder.name1.setText(list.get(position).optString("good_name"));
        holder.name2.setText(list.get(position).optString("good_name"));
        holder.guige1.setText("规格: " + list.get(position).optString("specs_name"));
        holder.guige2.setText("规格: " + list.get(position).optString("specs_name"));
        holder.price1.setText(list.get(position).optString("total_price"));
        holder.price2.setText(list.get(position).optString("total_price"));
        holder.num1.setText("×"+list.get(position).optString("total_num"));
        holder.num2.setText("×"+list.get(position).optString("total_num"));
        // Both image views load the same attachment through GlideUtil, matching the duplicated
        // text fields.
        GlideUtil.image(context, list.get(position).optString("attachment"), holder.img1);
        GlideUtil.image(context, list.get(position).optString("attachment"), holder.ding_img);
        return convertView;
    }

    /**
     * Caches each row's child views so findViewById runs once per inflated row rather than on
     * every bind.
     */
    public class Holder {
        private LinearLayout dingdan, tuikuan;
        private ImageView img1, ding_img;
        private TextView name1, name2, guige1, guige2, price1, price2, num1, num2;
    }
}
