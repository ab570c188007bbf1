/*
 * Shows one row per category, titled by its "name" field. The category's "goodslist" array is laid
 * out in a nested MyGridView through a SortGoodAdapter. Every bind builds a fresh goods list and
 * adapter for that row. A tap on a grid cell opens GoodActivity with that good's "id" as an extra.
 */
package com.example.administrator.kenaiya.kenaiya.sort.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.view.MyGridView;
import com.example.administrator.kenaiya.kenaiya.home.GoodActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortGoodTwoAdapter extends BaseAdapter {
    private Context context;
    private List<JSONObject> list;

    public SortGoodTwoAdapter(Context context, List<JSONObject> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_two, null);
            holder.gridview=convertView.findViewById(R.id.gridview);
            holder.title=convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The goods list is rebuilt from the row's JSON on every bind. An entry whose get throws
        // JSONException is logged and skipped, so the grid can hold fewer cells than the array
        // has.
        final List<JSONObject> jsonObjectList = new ArrayList<>();
        JSONArray jsonArray=Status.jsonArray(list.get(position),"goodslist");
        for(int i=0;i<jsonArray.length();i++){
            try {
                jsonObjectList.add((JSONObject)jsonArray.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SortGoodAdapter sortGoodAdapter=new SortGoodAdapter(context,jsonObjectList);
        holder.gridview.setAdapter(sortGoodAdapter);
        sortGoodAdapter.notifyDataSetChanged();
        holder.title.setText(Status.text(list.get(position),"name"));
        // The listener is set again on every bind, so a recycled row's grid uses the current
        // jsonObjectList, which is captured as a final local. position2 indexes that list: cell 0
        // opens the first good of this row.
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                Intent intent = new Intent(context, GoodActivity.class);
                intent.putExtra("id",Status.text(jsonObjectList.get(position2),"id"));
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    public class Holder {
        private MyGridView gridview;
        private TextView title;
    }
}
