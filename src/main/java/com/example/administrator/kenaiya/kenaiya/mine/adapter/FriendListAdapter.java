/*
 * Binds a list of FriendListBean.DataBean records to rows of item_friend_list. getCount and
 * getItem read the list passed to the constructor. getView inflates a row once and caches its five
 * child views in a Holder stored as the view's tag. It then fills the name, the two money fields,
 * the creation time and the head image for the requested position.
 */
package com.example.administrator.kenaiya.kenaiya.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.kenaiya.bean.FriendListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

    private Context context;
    private List<FriendListBean.DataBean> list;

    public FriendListAdapter(Context context, List<FriendListBean.DataBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing.
        return list == null ? 0 : list.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Only a freshly created row is inflated and searched with findViewById; a recycled row
        // brings its Holder back through getTag.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_friend_list, null);
            holder.type = view.findViewById(R.id.type);
            holder.create_time = view.findViewById(R.id.create_time);
            holder.user_head = view.findViewById(R.id.user_head);
            holder.consumption_money = view.findViewById(R.id.consumption_money);
            holder.fanli_money = view.findViewById(R.id.fanli_money);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Concatenating with an empty string turns each getter's value into text whatever its
        // type; a null reference would display as "null".
        holder.type.setText(""+list.get(i).getUser_name());
        holder.consumption_money.setText(""+list.get(i).getBuymoneylog());//消费粽子
        holder.fanli_money.setText(""+list.get(i).getPointlog());
        holder.create_time.setText(""+list.get(i).getDo_create_time());
        GlideUtil.glideLoader(context, list.get(i).getHead_img(), holder.user_head);
        return view;
    }


    public class Holder {
        private TextView type, fanli_money, consumption_money, create_time;
        private RoundedImageView user_head;
    }
}
