/*
 * Lists collected goods as MyEntity rows that carry JSON, showing an image, the name, a price, the
 * statu view and a choose icon. Type 0 hides the choose icon; other types show it according to
 * isChoose. Tapping the icon flips isChoose on the shared list entry, redraws the list and calls
 * MyCollectionActivity.choose, so the context must be that activity. The price shown depends on
 * whether a user is stored and on is_vip.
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
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.mine.MyCollectionActivity;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {

    private Context context;
    private List<MyEntity> list;
    /**
     * Set only in the constructor, so a change in is_vip needs a new adapter before other prices
     * are shown.
     */
    private String is_vip;
    public CollectionAdapter(Context context, List<MyEntity> list, String is_vip) {
        this.context = context;
        this.list = list;
        this.is_vip = is_vip;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_collection, null);
            holder.choose = view.findViewById(R.id.choose);
            holder.statu = view.findViewById(R.id.statu);
            holder.attachment = view.findViewById(R.id.attachment);
            holder.name = view.findViewById(R.id.name);
            holder.price = view.findViewById(R.id.price);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        if (list.get(position).getType()==0){
            holder.choose.setVisibility(View.GONE);
        }else{
            holder.choose.setVisibility(View.VISIBLE);
            if (list.get(position).isChoose())holder.choose.setImageResource(R.drawable.xuanzhong);
            else holder.choose.setImageResource(R.drawable.weixuanzhong);
        }

        // statu is hidden only when status is exactly "1"; any other returned value shows it.
        if ("1".equals(Status.textnull(list.get(position).getJsonObject(), "status"))){
            holder.statu.setVisibility(View.GONE);
        }else{
            holder.statu.setVisibility(View.VISIBLE);
        }
        GlideUtil.image(4, context, Status.text(list.get(position).getJsonObject(), "attachment"), holder.attachment);
        holder.name.setText(Status.text(list.get(position).getJsonObject(),"good_name"));
        // When getUser returns null, old_price is shown. Otherwise is_vip "0" shows old_price and
        // any other value shows new_price, including a null is_vip. For example, is_vip "1" shows
        // "¥" followed by new_price.
        if (UserInfoUtil.getInstance().getUser(context) != null) {
            if ("0".equals(is_vip)){
                holder.price.setText("¥"+Status.text(list.get(position).getJsonObject(),"old_price"));
            }else{
                holder.price.setText("¥"+Status.text(list.get(position).getJsonObject(),"new_price"));
            }
        } else {
            holder.price.setText("¥"+Status.text(list.get(position).getJsonObject(),"old_price"));
        }
        // The listener captures this bind's position and changes the entry in the list object
        // itself, which the caller also holds.
        holder.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(list.get(position).isChoose()){
                    list.get(position).setChoose(false);
                }else{
                    list.get(position).setChoose(true);
                }
                // Redraws the icons first; choose is then called after the flag has been flipped,
                // so it sees the new state.
                notifyDataSetChanged();
                ((MyCollectionActivity) context).choose();
            }
        });
        return view;
    }

    public class Holder {
        private ImageView choose;
        private TextView statu;
        private ImageView attachment;
        private TextView name;
        private TextView price;
    }
}
