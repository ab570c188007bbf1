/*
 * Binds each order line of an OrderInfo response to a confirmation row showing count, picture,
 * name, spec and unit price. The isVip value given at construction decides which of two prices
 * every row shows. Row views are recycled, with their child views cached in a Holder stored as the
 * tag.
 */
package com.example.administrator.kenaiya.kenaiya.shoppingcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.bean.OrderInfo;
import com.example.administrator.kenaiya.common.util.GlideUtil;

import java.util.List;

public class ConfirmOrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderInfo.DataBean.OrdersBean> list;
    /**
     * A value of 1 selects new_price_one; any other value, including the default 0, selects
     * old_price_one.
     */
    private int isVip=0;

    public ConfirmOrderAdapter(Context context, List<OrderInfo.DataBean.OrdersBean> list, int isVip){
        this.context = context;
        this.list = list;
        this.isVip = isVip;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The view lookups run only when a row is first inflated; a recycled view brings its
        // Holder back through the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_confirm_order, null);
            holder.numTv = convertView.findViewById(R.id.num_tv);
            holder.orderName = convertView.findViewById(R.id.orderName_tv);
            holder.specTv = convertView.findViewById(R.id.specs_tv);
            holder.priceTv = convertView.findViewById(R.id.price_tv);
            holder.orderImg = convertView.findViewById(R.id.order_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Shows the quantity after a multiplication sign, so a num of 3 becomes ×3.
        holder.numTv.setText("×" +list.get(position).getNum());

        // Loads the picture on every bind, because a recycled row's image view still shows the
        // previous item's picture.
        GlideUtil.image(context,list.get(position).getAttachment(),holder.orderImg);
        if(isVip==1){
        holder.priceTv.setText("¥"+list.get(position).getNew_price_one());
        }else{
            holder.priceTv.setText("¥"+list.get(position).getOld_price_one());

        }
        holder.specTv.setText(list.get(position).getGuige_name());
        holder.orderName.setText(list.get(position).getName());

        return convertView;
    }
    public class Holder{
        TextView numTv,specTv,priceTv,orderName;
        ImageView orderImg;
    }
}
