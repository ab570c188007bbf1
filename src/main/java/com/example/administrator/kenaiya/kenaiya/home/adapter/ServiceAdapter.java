/*
 * Renders each string in the list as its own item_service TextView inside a FlowLayout, with the
 * text set unchanged. The TagAdapter base holds the list, so this class only keeps the Context it
 * needs to inflate.
 */
package com.example.administrator.kenaiya.kenaiya.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 商品服务说明, shown as they come.
 */
public class ServiceAdapter extends TagAdapter<String> {
    private Context context;

    public ServiceAdapter(Context context, List<String> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView service = (TextView) LayoutInflater.from(context).inflate(R.layout.item_service, parent, false);
        service.setText(s);
        return service;
    }
}
