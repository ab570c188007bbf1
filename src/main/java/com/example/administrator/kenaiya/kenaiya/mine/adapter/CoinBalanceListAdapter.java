/*
 * Shows coin ledger records from CoinRecordBean.DataBean items. Content goes in the type line and
 * do_create_time in the time line, and the money is drawn with a sign and a colour chosen by
 * money_type.
 */
package com.example.administrator.kenaiya.kenaiya.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.kenaiya.bean.CoinRecordBean;

import java.util.List;

/**
 * 账户明细
 */

public class CoinBalanceListAdapter extends BaseAdapter {

    private Context context;
    private List<CoinRecordBean.DataBean> list;

    public CoinBalanceListAdapter(Context context, List<CoinRecordBean.DataBean> list) {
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
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_coin_balance_list, null);
            holder.type = view.findViewById(R.id.type);
            holder.create_time = view.findViewById(R.id.create_time);
            holder.amount = view.findViewById(R.id.amount);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
       // money_type 1 gets themeColor and a plus sign, so money 5 shows "+5". Any other value gets
       // color_999 and a minus sign, so money 5 with money_type 2 shows "-5".
       if (list.get(i).getMoney_type()==1){
           holder.amount.setTextColor(context.getResources().getColor(R.color.themeColor));
           holder.amount.setText("+"+list.get(i).getMoney());
       } else {
           holder.amount.setTextColor(context.getResources().getColor(R.color.color_999));
           holder.amount.setText("-"+list.get(i).getMoney());
       }
        // Appending "" turns non-string values into text, and a null value becomes "null" rather
        // than throwing.
        holder.type.setText(list.get(i).getContent()+"");
        holder.create_time.setText(list.get(i).getDo_create_time()+"");
        return view;
    }

    public class Holder {
        private TextView type;
        private TextView create_time;
        private TextView amount;
    }
}
