/*
 * Backs a popup list of saved addresses in which at most one row is marked at a time. Each row's
 * mark lives in a map from position to flag, seeded with the first row on. getView draws the mark
 * from that map, and a row click moves it: it writes the chosen address (and, when given, the name
 * and phone) into the caller's text views, stores its id in ConfirmOrderActivity.addressId, closes
 * the popup and redraws. getAddressId reads the same map to report the marked row's id.
 */
package com.example.administrator.kenaiya.kenaiya.shoppingcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.bean.MyAddressListBean;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.ConfirmOrderActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseAddressAdapter extends BaseAdapter {
    private Context context;
    /**
     * Maps each row position to its marked flag. Entries are created only in the constructors, one
     * per list element, so getView and getAddressId expect the list to keep the size it had then.
     */
    private Map<Integer,Boolean> integerBooleanMap=new HashMap<>();
    /**
     * Holds the id found by the last getAddressId call and is kept between calls.
     */
    private String addressId="";
    List<MyAddressListBean.DataBean> list;
    private PopupWindow popupWindow;
    private TextView addressTv,nameTv,phoneTv;
    public ChooseAddressAdapter(Context context, List<MyAddressListBean.DataBean> list, PopupWindow popupWindow, TextView addressTv){
        this.context = context;
        this.list = list;
        this.popupWindow=popupWindow;
        this.addressTv = addressTv;
        // Pre-marks row 0, so three addresses give {0:true, 1:false, 2:false}.
        for(int i=0;i<list.size();i++){
            if(i==0){
                integerBooleanMap.put(i,true);
            }else{
                integerBooleanMap.put(i,false);
            }
        }
    }
    /**
     * Works like the four-argument form but also takes name and phone views for the row click to
     * fill. The shorter form leaves both null, so the click skips them.
     */
    public ChooseAddressAdapter(Context context, List<MyAddressListBean.DataBean> list, PopupWindow popupWindow, TextView addressTv,TextView nameTv,TextView phoneTv){
        this.context = context;
        this.list = list;
        this.popupWindow=popupWindow;
        this.addressTv = addressTv;
        this.nameTv = nameTv;
        this.phoneTv = phoneTv;
        for(int i=0;i<list.size();i++){
            if(i==0){
                integerBooleanMap.put(i,true);
            }else{
                integerBooleanMap.put(i,false);
            }
        }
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

    /**
     * Scans every flag and keeps the id of the last marked row as text. When no row is marked, as
     * with an empty list, it returns whatever value was stored before.
     */
    public String getAddressId() {
        for (int i=0;i<integerBooleanMap.size();i++){
            if(integerBooleanMap.get(i)){
                addressId =list.get(i).getId()+"";
            }
        }
        return addressId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_address, null);
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.checkbox_iv = convertView.findViewById(R.id.checkbox_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name_tv.setText(list.get(position).getProvince()+list.get(position).getCity()+list.get(position).getDistrict()+list.get(position).getDetail());
        // Unboxing the flag needs an entry for this position, which the constructor created.
        if(integerBooleanMap.get(position)){
            holder.checkbox_iv.setImageResource(R.drawable.xuanzhong);
        }else{
            holder.checkbox_iv.setImageResource(R.drawable.weixuanzhong);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag before setting the clicked one, so only one row stays marked.
                for (int i=0;i<integerBooleanMap.size();i++){
                    integerBooleanMap.put(i,false);
                }
                integerBooleanMap.put(position,true);
                // The parts are joined with no separator, the same as the row label.
                addressTv.setText(list.get(position).getProvince()+list.get(position).getCity()+list.get(position).getDistrict()+list.get(position).getDetail());
                if(nameTv!=null){
                nameTv.setText(list.get(position).getName());
                phoneTv.setText(list.get(position).getMobile());
                }
                // Publishes the choice through a static field, so ConfirmOrderActivity can read it
                // without holding this adapter.
                ConfirmOrderActivity.addressId = String.valueOf(list.get(position).getId());
                popupWindow.dismiss();
                // Redraws the rows so each mark image follows the new flags.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    public class Holder{
        private TextView name_tv;
        private ImageView checkbox_iv;
    }
}
