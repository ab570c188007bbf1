/*
 * Binds a list of raw JSONObject goods to item_good cells in a RecyclerView, showing the
 * attachment image, the name and a price. Each cell is forced to 120 dp wide. Which price field is
 * shown depends on is_vip, fixed at construction. The list is held by reference, so the caller
 * must notify the adapter after changing it.
 */
package com.example.administrator.kenaiya.kenaiya.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.util.DensityUtils;
import com.example.administrator.kenaiya.common.util.GlideUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 首页横向商品列表, the goods cell of GoodTwoAdapter at a fixed width.
 */
public class GoodHomeAdapter extends RecyclerView.Adapter<GoodHomeAdapter.ViewHolder> {
    private Context context;
    private List<JSONObject> list;
    private String is_vip;
    private MyItemClickListener listener;

    public GoodHomeAdapter(Context context, List<JSONObject> list, String is_vip) {
        this.context = context;
        this.list = list;
        this.is_vip = is_vip;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_good, parent, false);
        // Overrides the inflated width before the holder exists; 120 dp is 360 px at density 3.
        view.getLayoutParams().width = DensityUtils.dp2px(context, 120);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideUtil.image(context, Status.text(list.get(position), "attachment"), holder.attachment);
        holder.name.setText(Status.text(list.get(position), "name"));
        // Only the exact string "1" picks new_price; any other is_vip, including null, shows
        // old_price.
        holder.price.setText("¥" + Status.text(list.get(position), "1".equals(is_vip) ? "new_price" : "old_price"));
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView attachment;
        private TextView name;
        private TextView price;

        public ViewHolder(View view) {
            super(view);
            attachment = view.findViewById(R.id.attachment);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // the listener is set after setAdapter, so it is read at click time
            if (listener != null) {
                // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or a
                // layout update is pending, so listeners may receive -1.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
