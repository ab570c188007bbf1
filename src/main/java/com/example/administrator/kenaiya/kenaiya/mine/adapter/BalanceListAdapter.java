/*
 * Shows account ledger rows from JSON objects with their type, creation time and money. Amounts
 * whose text starts with a minus sign are red, and all others use the theme colour.
 */
package com.example.administrator.kenaiya.kenaiya.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.Status;

import java.util.List;

import org.json.JSONObject;

/**
 * 账户明细
 */

public class BalanceListAdapter extends BaseAdapter {

    private Context context;
    private List<JSONObject> list;

    public BalanceListAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Inflates only when no recycled view is offered; the holder stored in the tag avoids
        // repeating findViewById on reuse.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_balance_list, null);
            holder.type = view.findViewById(R.id.type);
            holder.create_time = view.findViewById(R.id.create_time);
            holder.amount = view.findViewById(R.id.amount);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.type.setText(Status.text(list.get(i), "type"));
        holder.create_time.setText(Status.text(list.get(i), "create_time"));
        holder.amount.setText(Status.text(list.get(i), "money"));
        // The money text must be non-empty, or substring(0,1) throws. For example, "-20.00" gets
        // reds and "20.00" gets themeColor.
        if("-".equals(Status.text(list.get(i), "money").substring(0,1))){
            holder.amount.setTextColor(context.getResources().getColor(R.color.reds));
        }else{
            holder.amount.setTextColor(context.getResources().getColor(R.color.themeColor));
        }

        return view;
    }

    public class Holder {
        private TextView type;
        private TextView create_time;
        private TextView amount;
    }
}
