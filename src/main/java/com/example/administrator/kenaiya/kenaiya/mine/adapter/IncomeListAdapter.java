/*
 * Binds CoinRecordBean.DataBean records to rows of item_income_balance_list, showing each entry's
 * content, time, head image and signed amount. getView reuses rows through a Holder kept in the
 * view tag. It picks the amount's sign and colour from the record's money type.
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
import com.example.administrator.kenaiya.kenaiya.bean.CoinRecordBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class IncomeListAdapter extends BaseAdapter {

    private Context context;
    private List<CoinRecordBean.DataBean> list;

    public IncomeListAdapter(Context context, List<CoinRecordBean.DataBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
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
        // Child views are looked up once per inflated row; recycled rows return the cached Holder
        // from getTag.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_income_balance_list, null);
            holder.type = view.findViewById(R.id.type);
            holder.create_time = view.findViewById(R.id.create_time);
            holder.amount = view.findViewById(R.id.amount);
            holder.user_head = view.findViewById(R.id.user_head);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Money type 1 is shown as a gain in themeColor with a plus sign, and any other value as a
        // loss in color_999 with a minus sign; for a money of 20, type 1 gives "+20" and type 2
        // gives "-20". Both branches set the colour, so a recycled row never keeps the previous
        // record's colour.
        if(list.get(i).getMoney_type()==1){
            holder.amount.setTextColor(context.getResources().getColor(R.color.themeColor));
            holder.amount.setText("+"+list.get(i).getMoney());
        }else {
            holder.amount.setTextColor(context.getResources().getColor(R.color.color_999));
            holder.amount.setText("-"+list.get(i).getMoney());
        }
        holder.type.setText(""+list.get(i).getContent());
        holder.create_time.setText(""+list.get(i).getDo_create_time());
        GlideUtil.glideLoader(context, list.get(i).getHead_img(), holder.user_head);
        return view;
    }


    public class Holder {
        private TextView type, amount, create_time;
        private RoundedImageView user_head;
    }
}
