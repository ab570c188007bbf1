/*
 * Lists cancel reasons held as MyEntity items. Each row shows a choose icon and the reason's
 * content from the item's JSON. Selection is read from the type alone; this adapter never changes
 * it, so the caller must update types and refresh the list.
 */
package com.example.administrator.kenaiya.kenaiya.mine.adapter;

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

import java.util.List;

/**
 * 取消订单
 */

public class CancelListAdapter extends BaseAdapter {

    private Context context;
    private List<MyEntity> list;

    public CancelListAdapter(Context context, List<MyEntity> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_cancel, null);
            holder.choose = view.findViewById(R.id.choose);
            holder.content = view.findViewById(R.id.content);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Type 0 shows the unselected icon, and every other type shows the selected one; for
        // example, type 1 shows xuanzhong.
        if (list.get(i).getType()==0)holder.choose.setImageResource(R.drawable.weixuanzhong);
        else holder.choose.setImageResource(R.drawable.xuanzhong);

        // Content is written when it is non-null and non-empty. Otherwise the row is cleared, so a
        // recycled row does not keep the text of another reason.
        if (Status.textnull(list.get(i).getJsonObject(), "content") != null && !Status.textnull(list.get(i).getJsonObject(), "content").isEmpty()){
            holder.content.setText(Status.textnull(list.get(i).getJsonObject(),"content"));
        } else {
            holder.content.setText("");
        }
        return view;
    }

    public class Holder {
        private ImageView choose;
        private TextView content;
    }
}
