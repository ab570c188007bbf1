/*
 * Binds a list of goods JSON objects to item_sort_good views, each with a square image, a name and
 * a price. Rows reuse recycled views through a Holder in the view tag. Every bind works out the
 * image size again from the screen width, so that two squares fit across with a margin.
 */
package com.example.administrator.kenaiya.kenaiya.sort.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.util.DensityUtils;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;

import java.util.List;

import org.json.JSONObject;

public class SortGoodAdapter extends BaseAdapter {
    private Context context;
    private List<JSONObject> list;

    public SortGoodAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return null ==list?0:list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_good, null);
            holder.attachment=convertView.findViewById(R.id.attachment);
            holder.name=convertView.findViewById(R.id.name);
            holder.price=convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The image view's context is cast to Activity to read the display width, so these rows
        // must be built under an Activity context. The width is read in pixels on every bind.
        int screenWidth = ((Activity) holder.attachment.getContext()).getWindowManager().getDefaultDisplay().getWidth();
        // Each cell is a square half as wide as the screen minus dp2px of dp_40 in pixels (40dp
        // times the density squared). For example, 1080px at density 3 minus 360px gives 720, so
        // each cell is 360×360.
        int gridWidth=screenWidth-DensityUtils.dp2px(context, context.getResources().getDimension(R.dimen.dp_40));
        // Width and height get the same value, which makes the image a square of half the free
        // width.
        ViewGroup.LayoutParams layoutParams = holder.attachment.getLayoutParams();
        layoutParams.width = gridWidth / 2;
        layoutParams.height = gridWidth/2;
        holder.attachment.setLayoutParams(layoutParams);
        // The "attachment" field goes to GlideUtil.image together with the resized view, and the
        // "name" field fills the name text.
        GlideUtil.image(context, Status.text(list.get(position), "attachment"),holder.attachment);
        holder.name.setText(Status.text(list.get(position), "name"));
        // Both branches write the "old_price" field after a ¥ sign. The shown price is therefore
        // the same whether or not UserInfoUtil returns a user.
        if (null!= UserInfoUtil.getInstance().getUser(context)) {
            holder.price.setText("¥"+Status.text(list.get(position), "old_price"));
        }else{
            holder.price.setText("¥"+Status.text(list.get(position), "old_price"));
        }
        return convertView;
    }
    public class Holder {
        private ImageView attachment;
        private TextView name;
        private TextView price;

    }

}
