/*
 * Lists customer service contacts from KefuBean.DataBean items, one text line per entry made of
 * the name, a full-width colon and the mobile number.
 */
package com.example.administrator.kenaiya.kenaiya.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.kenaiya.bean.KefuBean;

import java.util.List;

public class ContactUsAdapter extends BaseAdapter {

    private Context context;
    private List<KefuBean.DataBean> list;
    public ContactUsAdapter(Context context, List<KefuBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
        if (view == null) {
            holder = new Holder();
            // Inflating with a null parent drops the layout_* attributes of the item layout's
            // root.
            view = LayoutInflater.from(context).inflate(R.layout.item_contact_us, null);
            holder.content = view.findViewById(R.id.content);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // For example, name A and mobile 123 give "A：123"; a null name or mobile appears as
        // "null".
        holder.content.setText(list.get(i).getName()+"："+list.get(i).getMobile());
        return view;
    }

    public class Holder {
        private TextView content;
    }
}
