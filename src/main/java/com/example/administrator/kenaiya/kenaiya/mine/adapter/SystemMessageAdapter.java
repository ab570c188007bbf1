/*
 * Shows system messages with one JSON object per row, filling a title and a creation time through
 * Status.textnull. Rows are recycled through a Holder stored as the view tag, so each row's layout
 * is inflated and searched only once. A null list counts as empty.
 */
package com.example.administrator.kenaiya.kenaiya.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.Status;

import java.util.List;

import org.json.JSONObject;

public class SystemMessageAdapter extends BaseAdapter {
    private List<JSONObject> list;
    private Context context;

    public SystemMessageAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can be attached before data arrives and
        // the widget then never calls getItem or getView.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_message, null);
            holder.title = convertView.findViewById(R.id.title);
            holder.create_time = convertView.findViewById(R.id.create_time);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the Holder attached when they were first inflated.
            holder = (Holder) convertView.getTag();
        }
        // Both texts are overwritten on every bind, so a recycled row shows only this message's
        // fields.
        holder.title.setText(Status.textnull(list.get(position), "title"));
        holder.create_time.setText(Status.textnull(list.get(position), "create_time"));
        return convertView;
    }

    /**
     * Holds the two text views looked up once per inflated row.
     */
    public class Holder {
        private TextView title, create_time;
    }
}
