/*
 * Renders order rows from JSON objects and wires each row's buttons to order actions. getView
 * fills text and image fields from the JSONObject at the position. It then chooses a status label,
 * a colour and which button group is visible from the order's status and, for status 5, its
 * refund_status. Every click listener is attached again on each bind, capturing the current
 * position, and most of them hand the order id to methods of MyOrderActivity. Two actions instead
 * start AfterSaleActivity or InputNumberActivity with the id as the order_id extra.
 */
package com.example.administrator.kenaiya.kenaiya.mine.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.kenaiya.mine.AfterSaleActivity;
import com.example.administrator.kenaiya.kenaiya.mine.InputNumberActivity;
import com.example.administrator.kenaiya.kenaiya.mine.MyOrderActivity;

import java.util.List;

import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each element is one order, and its fields are read by key through Status.textnull, for
     * example id, status, refund_status, total_price and total_num.
     */
    private List<JSONObject> list;

    /**
     * The list is kept by reference, so changes made to it by the caller show up once
     * notifyDataSetChanged is called on this adapter.
     */
    public OrderListAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list produces no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they shift whenever the list is reordered or items
        // are removed.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Final so the Refundsuccessful listener can read the same row's current button text when
        // clicked.
        final Holder viewHolder;
        // A new row is inflated and all its children are found once; the Holder is stored as the
        // tag so a recycled row skips those lookups.
        if (view == null) {
            viewHolder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
            viewHolder.state = view.findViewById(R.id.state);
            viewHolder.after = view.findViewById(R.id.after);
            viewHolder.noPay = view.findViewById(R.id.noPay);
            viewHolder.noGet = view.findViewById(R.id.noGet);
            viewHolder.noSent = view.findViewById(R.id.noSent);
            viewHolder.refund = view.findViewById(R.id.refund);
            viewHolder.Repurchase = view.findViewById(R.id.Repurchase);
            viewHolder.cancel = view.findViewById(R.id.cancel);
            viewHolder.pay = view.findViewById(R.id.pay);
            viewHolder.logistics = view.findViewById(R.id.logistics);
            viewHolder.Receiving = view.findViewById(R.id.Receiving);
            viewHolder.sent = view.findViewById(R.id.sent);
            viewHolder.delete = view.findViewById(R.id.delete);
            viewHolder.Refund_successful = view.findViewById(R.id.Refund_successful);
            viewHolder.Refund_center = view.findViewById(R.id.Refund_center);
            viewHolder.Refundsuccessful = view.findViewById(R.id.Refundsuccessful);
            viewHolder.Refundcenter = view.findViewById(R.id.Refundcenter);
            viewHolder.create_time = view.findViewById(R.id.create_time);
            viewHolder.specs_name = view.findViewById(R.id.specs_name);
            viewHolder.good_name = view.findViewById(R.id.good_name);
            viewHolder.total_num = view.findViewById(R.id.total_num);
            viewHolder.total_nums = view.findViewById(R.id.total_nums);
            viewHolder.total_price = view.findViewById(R.id.total_price);
            viewHolder.attachment = view.findViewById(R.id.attachment);

            viewHolder.price = view.findViewById(R.id.price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (Holder) view.getTag();
        }
        // The order's attachment value is passed to GlideUtil.image together with the row's
        // ImageView, and this runs on every bind so the picture is requested again for whatever
        // order the row now shows.
        GlideUtil.image(5, context, Status.textnull(list.get(i), "attachment"), viewHolder.attachment);
        viewHolder.total_price.setText("¥" + Status.textnull(list.get(i), "total_price"));
        // total_num feeds two fields: with a total_num of 3 the summary reads "共3件" and the item
        // count reads "x3".
        viewHolder.total_nums.setText("共" + Status.textnull(list.get(i), "total_num") + "件");
        viewHolder.total_num.setText("x" + Status.textnull(list.get(i), "total_num"));
        viewHolder.specs_name.setText(Status.textnull(list.get(i), "specs_name"));
        viewHolder.create_time.setText(Status.textnull(list.get(i), "create_time"));
        viewHolder.good_name.setText(Status.textnull(list.get(i), "good_name"));
        // Both total_price and price are shown as the raw JSON text with a ¥ prefix, with no
        // number formatting applied.
        viewHolder.price.setText("¥" + Status.textnull(list.get(i), "price"));
        Log.d("price==",Status.textnull(list.get(i), "price"));
        // Status is compared as a string: 4 completed, 1 awaiting payment, 3 shipped, 2 awaiting
        // shipment, 5 return and refund. Each branch sets the label and colour and shows exactly
        // one of the after, noPay, noGet, noSent, Refund_successful and Refund_center groups while
        // hiding the rest. A status matching no branch leaves these views as the recycled row or
        // the layout had them.
        if ("4".equals(Status.textnull(list.get(i), "status"))) {//已完成
            viewHolder.state.setText("交易成功");
            viewHolder.state.setTextColor(context.getResources().getColor(R.color.c66));
            viewHolder.after.setVisibility(View.VISIBLE);
            viewHolder.noPay.setVisibility(View.GONE);
            viewHolder.noGet.setVisibility(View.GONE);
            viewHolder.noSent.setVisibility(View.GONE);
            viewHolder.Refund_successful.setVisibility(View.GONE);
            viewHolder.Refund_center.setVisibility(View.GONE);
            viewHolder.Repurchase.setVisibility(View.GONE);
        } else if ("1".equals(Status.textnull(list.get(i), "status"))) {//待付款
            viewHolder.state.setText("待付款");
            viewHolder.state.setTextColor(context.getResources().getColor(R.color.nopay));
            viewHolder.after.setVisibility(View.GONE);
            viewHolder.noPay.setVisibility(View.VISIBLE);
            viewHolder.noGet.setVisibility(View.GONE);
            viewHolder.noSent.setVisibility(View.GONE);
            viewHolder.Refund_successful.setVisibility(View.GONE);
            viewHolder.Refund_center.setVisibility(View.GONE);
        } else if ("3".equals(Status.textnull(list.get(i), "status"))) {//已发货
            viewHolder.state.setText("已发货");
            viewHolder.state.setTextColor(context.getResources().getColor(R.color.themeColor));
            viewHolder.after.setVisibility(View.GONE);
            viewHolder.noPay.setVisibility(View.GONE);
            viewHolder.noGet.setVisibility(View.VISIBLE);
            viewHolder.noSent.setVisibility(View.GONE);
            viewHolder.Refund_successful.setVisibility(View.GONE);
            viewHolder.Refund_center.setVisibility(View.GONE);
        } else if ("2".equals(Status.textnull(list.get(i), "status"))) {//待发货
            viewHolder.state.setText("待发货");
            viewHolder.state.setTextColor(context.getResources().getColor(R.color.nosent));
            viewHolder.after.setVisibility(View.GONE);
            viewHolder.noPay.setVisibility(View.GONE);
            viewHolder.noGet.setVisibility(View.GONE);
            viewHolder.noSent.setVisibility(View.VISIBLE);
            viewHolder.Refund_successful.setVisibility(View.GONE);
            viewHolder.Refund_center.setVisibility(View.GONE);
        } else if ("5".equals(Status.textnull(list.get(i), "status"))) {//退货退款
            // The cancel_15 background is reset first because only the refund_status 4 branch
            // swaps it for gray_white_15; without this reset a recycled row could keep the gray
            // background for another sub-state.
            viewHolder.Refundsuccessful.setBackground(context.getResources().getDrawable(R.drawable.cancel_15));
            Log.d("refund_status",list.get(i).optString("refund_status"));
            // refund_status, also compared as text, picks the sub-state: 1 (pending review) shows
            // the Refund_center group, 2 and 3 show Refund_successful labelled as refund succeeded
            // or failed, 4 asks for a tracking number, and any other value shows the not-refunded
            // label.
            if ("1".equals(Status.textnull(list.get(i), "refund_status"))) {//待审核
                viewHolder.state.setText("退货退款");
                viewHolder.state.setTextColor(context.getResources().getColor(R.color.nopay));
                viewHolder.after.setVisibility(View.GONE);
                viewHolder.noPay.setVisibility(View.GONE);
                viewHolder.noGet.setVisibility(View.GONE);
                viewHolder.noSent.setVisibility(View.GONE);
                viewHolder.Refund_successful.setVisibility(View.GONE);
                viewHolder.Refund_center.setVisibility(View.VISIBLE);
            }
            else if ("2".equals(Status.textnull(list.get(i), "refund_status"))) {
                viewHolder.state.setText("退货退款");
                viewHolder.state.setTextColor(context.getResources().getColor(R.color.nopay));
                viewHolder.after.setVisibility(View.GONE);
                viewHolder.noPay.setVisibility(View.GONE);
                viewHolder.noGet.setVisibility(View.GONE);
                viewHolder.noSent.setVisibility(View.GONE);
                viewHolder.Refund_successful.setVisibility(View.VISIBLE);
                viewHolder.Refund_center.setVisibility(View.GONE);
                viewHolder.Refundsuccessful.setText("退款成功");
            }
            else if ("3".equals(Status.textnull(list.get(i), "refund_status"))) {
                viewHolder.state.setText("退货退款");
                viewHolder.state.setTextColor(context.getResources().getColor(R.color.nopay));
                viewHolder.after.setVisibility(View.GONE);
                viewHolder.noPay.setVisibility(View.GONE);
                viewHolder.noGet.setVisibility(View.GONE);
                viewHolder.noSent.setVisibility(View.GONE);
                viewHolder.Refund_successful.setVisibility(View.VISIBLE);
                viewHolder.Refund_center.setVisibility(View.GONE);
                viewHolder.Refundsuccessful.setText("退款失败");
            }
            else if ("4".equals(Status.textnull(list.get(i), "refund_status"))) {
                viewHolder.state.setText("退货退款");
                viewHolder.state.setTextColor(context.getResources().getColor(R.color.nopay));
                viewHolder.after.setVisibility(View.GONE);
                viewHolder.noPay.setVisibility(View.GONE);
                viewHolder.noGet.setVisibility(View.GONE);
                viewHolder.noSent.setVisibility(View.GONE);
                viewHolder.Refund_successful.setVisibility(View.VISIBLE);
                viewHolder.Refund_center.setVisibility(View.GONE);
                // This exact text is what the Refundsuccessful click listener compares against
                // before opening InputNumberActivity, so changing it here requires changing it
                // there too.
                viewHolder.Refundsuccessful.setText("填写物流单号");
                viewHolder.Refundsuccessful.setBackground(context.getResources().getDrawable(R.drawable.gray_white_15));
            }
            else {//未退款
                // Any other refund_status reuses the Refund_successful group, with the
                // not-refunded text as both the state label and the button label.
                viewHolder.state.setText("未退款");
                viewHolder.state.setTextColor(context.getResources().getColor(R.color.nopay));
                viewHolder.after.setVisibility(View.GONE);
                viewHolder.noPay.setVisibility(View.GONE);
                viewHolder.noGet.setVisibility(View.GONE);
                viewHolder.noSent.setVisibility(View.GONE);
                viewHolder.Refund_successful.setVisibility(View.VISIBLE);
                viewHolder.Refund_center.setVisibility(View.GONE);
                viewHolder.Refundsuccessful.setText("未退款");
            }
        }

        // Listeners are set on every bind, not only when the row is created, so a recycled row
        // acts on the order now at this position rather than the one it first showed.
        viewHolder.refund.setOnClickListener(new View.OnClickListener() {//申请售后
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, AfterSaleActivity.class);
                it.putExtra("order_id", Status.textnull(list.get(i), "id"));
                context.startActivity(it);
            }
        });
        // Repurchase and pay both pass the order's total_price; they differ in the last argument,
        // 5 for repurchase and 4 for pay.
        viewHolder.Repurchase.setOnClickListener(new View.OnClickListener() {//再次购买
            @Override
            public void onClick(View view) {
                ((MyOrderActivity)context).popupWindowShowPay(Status.textnull(list.get(i), "id"),Status.textnull(list.get(i), "total_price"),5);
            }
        });
        // These listeners cast the Context to MyOrderActivity only when clicked, so the adapter
        // must be built with that activity or the click throws ClassCastException.
        viewHolder.cancel.setOnClickListener(new View.OnClickListener() {//取消订单
            @Override
            public void onClick(View view) {
                ((MyOrderActivity) context).popupWindowShowCancle(Status.textnull(list.get(i), "id"));
            }
        });
        viewHolder.pay.setOnClickListener(new View.OnClickListener() {//支付
            @Override
            public void onClick(View view) {
                ((MyOrderActivity) context).popupWindowShowPay(Status.textnull(list.get(i), "id"),Status.textnull(list.get(i), "total_price"),4);
            }
        });
        // Viewing logistics hands the order id straight to wuliu, with no confirmation dialog.
        viewHolder.logistics.setOnClickListener(new View.OnClickListener() {//查看物流
            @Override
            public void onClick(View view) {
                ((MyOrderActivity) context).wuliu(Status.textnull(list.get(i), "id"));
            }
        });
        viewHolder.Receiving.setOnClickListener(new View.OnClickListener() {//确认收货
            @Override
            public void onClick(View view) {
                // Confirming receipt builds a fresh dialog on each click; only the positive button
                // calls con_rec with the order id, and the negative button just dismisses.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("是否确认收货?");
                builder.setTitle("提示");
                //必须点击按钮
                builder.setCancelable(false);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MyOrderActivity) context).con_rec(Status.textnull(list.get(i), "id"));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        viewHolder.sent.setOnClickListener(new View.OnClickListener() {//提醒发货
            @Override
            public void onClick(View view) {
                // Same confirm-then-act pattern: the positive button calls rem_ord with the order
                // id, and setCancelable(false) keeps back presses and outside touches from closing
                // the dialog without a choice.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("是否提醒发货?");
                builder.setTitle("提示");
                builder.setCancelable(false);
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MyOrderActivity) context).rem_ord(Status.textnull(list.get(i), "id"));
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {//是否删除订单
            @Override
            public void onClick(View view) {
                // Deletion is confirmed in the same kind of non-cancelable dialog before
                // deleteOrder receives the order id.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("是否删除订单?");
                builder.setTitle("提示");
                builder.setCancelable(false);//必须点击按钮，不可以用点击其他区域关闭dialog
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MyOrderActivity) context).deleteOrder(Status.textnull(list.get(i), "id"));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();//显示dialog
            }
        });


        // Refundsuccessful gets a listener in every state, but a click opens InputNumberActivity
        // with the order id only when its text is the tracking-number prompt set for refund_status
        // 4; the success, failure and not-refunded labels do nothing.
        viewHolder.Refundsuccessful.setOnClickListener(new View.OnClickListener() {//退货退款
            @Override
            public void onClick(View view) {
                //填写物流单号
                if(viewHolder.Refundsuccessful.getText().equals("填写物流单号")){
                    Intent it = new Intent(context, InputNumberActivity.class);
                    it.putExtra("order_id",Status.textnull(list.get(i), "id"));
                    context.startActivity(it);
                }

            }
        });
        return view;
    }

    /**
     * Caches every child view the row binds or makes clickable, so findViewById runs once per
     * inflated row.
     */
    public class Holder {
        private TextView state, refund, Repurchase, cancel, pay, logistics, Receiving, sent, Refundsuccessful, Refundcenter;
        /**
         * These LinearLayouts are the button groups that the status branches show or hide.
         */
        private LinearLayout after, noPay, noGet, noSent, Refund_successful, Refund_center;
        private ImageView delete, attachment;
        private TextView create_time, specs_name, good_name, total_num, total_nums, total_price, price;
    }
}
