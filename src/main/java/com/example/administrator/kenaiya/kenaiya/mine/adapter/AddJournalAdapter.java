/*
 * Renders MyEntity items for an image list. Type 0 items show their image in show2 with a delete
 * button, and other types show only show1. A delete notifies AfterSaleActivity, removes the item
 * and, when the list held five items ending in an image, appends a type 1 item. The list is the
 * caller's own object, so removals and additions are visible there too.
 */
package com.example.administrator.kenaiya.kenaiya.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.kenaiya.mine.AfterSaleActivity;

import java.util.List;

public class AddJournalAdapter extends BaseAdapter {

    private Context context;
    private List<MyEntity> list;
    public AddJournalAdapter(Context context, List<MyEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView still assume a non-null list.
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
            view = LayoutInflater.from(context).inflate(R.layout.item_add_journal, null);
            holder.show1 = view.findViewById(R.id.show1);
            holder.show2 = view.findViewById(R.id.show2);
            holder.image1 = view.findViewById(R.id.image1);
            holder.delete1 = view.findViewById(R.id.delete1);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Type 0 rows show show2 with the image and get a delete handler; every other type hides
        // show2 and shows show1.
        if (list.get(position).getType()==0){
            holder.show2.setVisibility(View.VISIBLE);
            holder.show1.setVisibility(View.GONE);
            // getUri must be non-null for type 0 entries because toString is called on it.
            GlideUtil.image(context,list.get(position).getUri().toString(),holder.image1,R.drawable.imageloading);
            // The listener captures this bind's position. The context must be an
            // AfterSaleActivity, or the cast fails on click.
            holder.delete1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AfterSaleActivity) context).delete();
                    // Example: five type 0 items and the user deletes position 2. The size is 5
                    // and the last item is type 0, so four images remain and a type 1 item is
                    // appended, giving five items again. If the last item is already type 1, only
                    // the removal happens.
                    if (list.size() == 5 &&list.get(list.size() - 1).getType() == 0){
                        list.remove(position);
                        MyEntity myEntity=new MyEntity();
                        myEntity.setType(1);
                        list.add(myEntity);
                        notifyDataSetChanged();
                    }else{
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }else{
            holder.show1.setVisibility(View.VISIBLE);
            holder.show2.setVisibility(View.GONE);
        }
        return view;
    }

    public class Holder {
        private LinearLayout show1;
        private RelativeLayout show2;
        private ImageView image1;
        private ImageView delete1;
    }
}
