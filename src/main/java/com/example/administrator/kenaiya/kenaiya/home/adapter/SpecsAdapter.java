/*
 * Supplies one tag view per MyEntity for a flow layout. Each tag shows the entity's "name" field,
 * and its type picks one of two text colour and background pairs. notifyDataChanged redraws
 * through the parent adapter and then tells an optional listener, set with
 * setmOnDataChangedListener, that the data has changed.
 */
package com.example.administrator.kenaiya.kenaiya.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SpecsAdapter extends TagAdapter<MyEntity> {
    /**
     * getCount, getItem and getView all read this reference, so a caller can change the list and
     * then call notifyDataChanged to redraw the tags.
     */
    private List<MyEntity> list;
    private Context context;
    private OnDataChangedListener mOnDataChangedListener;

    public SpecsAdapter(Context context, List<MyEntity> list) {
        super(list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(FlowLayout parent, int position, MyEntity myEntity) {
        // A new Holder and a newly inflated view are made on every call, so nothing is reused
        // between positions.
        Holder holder = new Holder();
        //给flowayout加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_specs, parent, false);
        //查找控件id
        holder.name =view.findViewById(R.id.search);
        //赋值
        holder.name.setText(Status.text(list.get(position).getJsonObject(), "name"));

        // Type 0 gets colour c26 and the specs_false background. Any other type, such as 1, gets
        // red text and the specs_true background.
        if ( list.get(position).getType()==0){
            holder.name.setTextColor( context.getResources().getColor(R.color.c26));
            holder.name.setBackgroundResource(R.drawable.specs_false);
        }else {
            holder.name.setTextColor( context.getResources().getColor(R.color.red));
            holder.name.setBackgroundResource(R.drawable.specs_true);
        }
        return view;
    }
    @Override
    public void onSelected(int position, View view) {

        super.onSelected(position, view);
    }
    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
    }

    //对外提供接口，返回list长度
    @Override
    public int getCount() {
        // A null list counts as zero tags instead of throwing.
        return list == null ? 0 : list.size();
    }

    //对外提供接口，获取list元素
    @Override
    public MyEntity getItem(int position) {
        return list.get(position);
    }

    //重绘标签，并通知设置了的监听器数据已变化
    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        // The listener is optional. Without one, only the redraw happens.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    //给外部提供设置监听器的接口
    public void setmOnDataChangedListener(SpecsAdapter.OnDataChangedListener listener) {
        this.mOnDataChangedListener = listener;
    }

    //内部类，保存条目控件
    public class Holder {
        public TextView name;
    }

}
