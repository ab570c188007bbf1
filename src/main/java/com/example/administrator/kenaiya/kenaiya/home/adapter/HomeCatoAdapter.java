/*
 * Binds HomepageBean.DataBean entries to item_sort_home cells, each showing the entry's attachment
 * image through GlideUtil and its name. A cell is inflated only when the ListView passes no
 * recycled view, and its ImageView and TextView are kept in a Holder tag for reuse on later binds.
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
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.kenaiya.bean.HomepageBean;

import java.util.List;

/**
 * 金刚区 one page: icon and name of each entry.
 */
public class HomeCatoAdapter extends BaseAdapter {
    private Context context;
    private List<HomepageBean.DataBean> list;

    public HomeCatoAdapter(Context context, List<HomepageBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells rather than an exception.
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
        // The image and the name are set on every bind, because a recycled cell still shows the
        // previous entry until they are replaced.
        GlideUtil.image(context, list.get(position).getAttachment(), holder.attachment);
        holder.name.setText(list.get(position).getName());
        return view;
    }

    public class Holder {
        private ImageView attachment;
        private TextView name;
    }
}
