/*
 * Renders saved addresses from JSON objects. Each row shows the name and mobile, a single line
 * joining province, city, district and detail, and an icon marking the default address. Tapping
 * the icon or the shezhi view passes the row's id to MyAddressListActivity.shezhi, and the delete
 * icon passes it to delete. The context must be that activity, because every click casts it.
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
import com.example.administrator.kenaiya.kenaiya.mine.MyAddressListActivity;

import java.util.List;

import org.json.JSONObject;

public class AddressListAdapter extends BaseAdapter {

    private Context context;
    private List<JSONObject> list;

    public AddressListAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; the other methods assume a non-null list.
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
            view = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            holder.name = view.findViewById(R.id.name);
            holder.mobile = view.findViewById(R.id.mobile);
            holder.province = view.findViewById(R.id.province);
            holder.is_default = view.findViewById(R.id.is_default);
            holder.shezhi = view.findViewById(R.id.shezhi);
            holder.delete = view.findViewById(R.id.delete);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.name.setText(Status.text(list.get(position), "name"));
        holder.mobile.setText(Status.text(list.get(position), "mobile"));
        // The four parts are joined with no separator; for example, province A, city B, district C
        // and detail D give "ABCD".
        holder.province.setText(Status.text(list.get(position), "province")+Status.text(list.get(position), "city")+Status.text(list.get(position), "district")+Status.text(list.get(position), "detail"));
        // Only the exact string "1" marks the default; any other returned value shows the
        // unselected icon.
        if("1".equals(Status.text(list.get(position), "is_default"))){
            holder.is_default.setImageResource(R.drawable.xuanzhong);
        }else{
            holder.is_default.setImageResource(R.drawable.weixuanzhong);
        }
        // Listeners are set again on every bind and replace those of a recycled view, so each one
        // uses the current row's position and id.
        holder.is_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyAddressListActivity) context).shezhi(Status.textnull(list.get(position),"id"));
            }
        });
        // Runs the same shezhi call as the icon, which gives two tap targets for one action.
        holder.shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyAddressListActivity) context).shezhi(Status.textnull(list.get(position),"id"));
            }
        });
        // The id is read with textnull, as in the other two handlers, and passed to the activity's
        // delete.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyAddressListActivity) context).delete(Status.textnull(list.get(position),"id"));
            }
        });
        return view;
    }

    public class Holder {
        private TextView name;
        private TextView mobile;
        private TextView province;
        private ImageView is_default;
        private TextView shezhi;
        private ImageView delete;
    }
}
