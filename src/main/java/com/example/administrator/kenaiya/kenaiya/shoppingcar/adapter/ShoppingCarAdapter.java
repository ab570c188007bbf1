/*
 * Binds shopping cart entries, each a MyEntity wrapping a JSON object, to rows with a picture,
 * name, quantity, spec, price, plus and minus buttons, and a check image. Every change goes back
 * to ShoppingCarFragment, and the buttons call cart_operation. When the entry's state is 1, the
 * check image toggles the entry's local type and calls alldeletechoose; otherwise it calls
 * cart_selected with the JSON's guige_id. In that second mode, a row tap also opens GoodActivity
 * for the entry's good_id. Each listener is set again on every bind because rows are recycled.
 */
package com.example.administrator.kenaiya.kenaiya.shoppingcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.kenaiya.home.GoodActivity;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.ShoppingCarFragment;

import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {
	private Context context;

	private List<MyEntity> list;
	private ShoppingCarFragment shoppingCarFragment;
	/**
	 * Compared against the string "0": only "0" shows old_price, and any other value, including
	 * null, shows new_price.
	 */
	private String is_vip;
	public ShoppingCarAdapter(Context context, List<MyEntity> list,String is_vip,ShoppingCarFragment shoppingCarFragment) {
		this.context = context;
		this.list = list;
		this.is_vip=is_vip;
		this.shoppingCarFragment=shoppingCarFragment;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Child views are looked up once per inflated row and reached afterwards through the
		// Holder tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_car, null);
			holder.image = convertView.findViewById(R.id.image);
			holder.name = convertView.findViewById(R.id.name);
			holder.price = convertView.findViewById(R.id.price);

			holder.sel = convertView.findViewById(R.id.sel);
			holder.guige_name = convertView.findViewById(R.id.guige_name);
			holder.num = convertView.findViewById(R.id.num);
			holder.sub=convertView.findViewById(R.id.sub);
			holder.add=convertView.findViewById(R.id.add);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		GlideUtil.image(2,context,Status.textnull(list.get(position).getJsonObject(),"attachment"),holder.image);
		holder.name.setText(Status.textnull(list.get(position).getJsonObject(),"name"));
		holder.num.setText(Status.textnull(list.get(position).getJsonObject(),"num"));
		holder. guige_name.setText("规格："+Status.text(list.get(position).getJsonObject(),"guige_name"));
		if("0".equals(is_vip)){
			holder.price.setText("¥"+Status.text(list.get(position).getJsonObject(),"old_price"));
		}else{
			holder.price.setText("¥"+Status.text(list.get(position).getJsonObject(),"new_price"));
		}

		// Minus sends "2" and plus sends "1" to cart_operation, together with the entry's guige_id
		// and good_id.
		holder.sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shoppingCarFragment.cart_operation("2", Status.textnull(list.get(position).getJsonObject(),"guige_id"), Status.textnull(list.get(position).getJsonObject(),"good_id"));
			}
		});
		holder. add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shoppingCarFragment.cart_operation("1", Status.textnull(list.get(position).getJsonObject(),"guige_id"), Status.textnull(list.get(position).getJsonObject(),"good_id"));
			}
		});
		// In state 1 the selection lives only in the entity's type field, where 1 draws xuanzhong.
		// In other states the image comes from the JSON sel field, where only "1" draws xuanzhong.
		if(list.get(position).getState()==1){
			if(list.get(position).getType()==1){
				holder. sel.setImageResource(R.drawable.xuanzhong);
			}else{
				holder. sel.setImageResource(R.drawable.weixuanzhong);
			}
			holder.sel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips type so that 1 becomes 0 and any other value becomes 1; the redraw
					// then shows the matching image.
					if(list.get(position).getType()==1){
						list.get(position).setType(0);
					}else{
						list.get(position).setType(1);
					}
					notifyDataSetChanged();
					shoppingCarFragment.alldeletechoose();

				}
			});
			// Removes a row-tap listener that a recycled view may still carry from a binding in
			// the other state, so tapping the row does nothing here.
			convertView.setOnClickListener(null);
		}else{

			if("1".equals(Status.textnull(list.get(position).getJsonObject(),"sel"))){
				holder. sel.setImageResource(R.drawable.xuanzhong);
			}else{
				holder. sel.setImageResource(R.drawable.weixuanzhong);
			}

			holder. sel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In this state the selection is sent to the fragment by guige_id. The image
					// changes only after the JSON's sel value changes and the row is bound again.
					shoppingCarFragment.cart_selected(Status.textnull(list.get(position).getJsonObject(),"guige_id"));
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodActivity.class);
					// optInt yields 0 when good_id is missing, so the extra is then "0". The id is
					// always passed as a string.
					intent.putExtra("id", String.valueOf(list.get(position).getJsonObject().optInt("good_id")));
					context.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	public class Holder {
		private ImageView image;
		private LinearLayout sub,add;
		private TextView name, price;
		private ImageView sel;
		private TextView guige_name;
		/**
		 * An EditText, so the quantity can be typed into the row, but nothing in this adapter
		 * reads edits back; only the plus and minus buttons report changes.
		 */
		private EditText num;
	}
}
