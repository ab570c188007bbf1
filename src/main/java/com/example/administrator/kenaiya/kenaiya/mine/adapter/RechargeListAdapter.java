/*
 * Renders selectable recharge amounts with BaseQuickAdapter, starting from an empty list that is
 * filled later through the base adapter. Each bind draws the amount highlighted or plain according
 * to the item's selected flag. It also sets the cell width to one third of the screen width minus
 * 60dp.
 */
package com.example.administrator.kenaiya.kenaiya.mine.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.util.DensityUtils;
import com.example.administrator.kenaiya.kenaiya.bean.RechargeBean;

import java.util.ArrayList;

public class RechargeListAdapter extends BaseQuickAdapter<RechargeBean, BaseViewHolder> {
    public RechargeListAdapter() {
        // The adapter starts with an empty ArrayList, so nothing is drawn until data is supplied.
        super(R.layout.item_recharge_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean item) {
        RelativeLayout topup_list_layout = helper.itemView.findViewById(R.id.topup_list_layout);
        TextView priceTextView = helper.itemView.findViewById(R.id.topup_price);
        priceTextView.setText("￥ " + item.getMoney());
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the previous item's highlight.
        if (item.isSelected()) {
            topup_list_layout.setBackground(mContext.getResources().getDrawable(R.drawable.appcolor_4_conner));
            priceTextView.setTextColor(mContext.getResources().getColor(R.color.themeColor));
        } else {
            topup_list_layout.setBackground(mContext.getResources().getDrawable(R.drawable.f0f0f0_4_conner));
            priceTextView.setTextColor(mContext.getResources().getColor(R.color.c33));
        }
        // The item view's context is cast to Activity; any other context type throws
        // ClassCastException here.
        int windowsWidth = ((Activity) topup_list_layout.getContext()).getWindowManager().getDefaultDisplay().getWidth();
        int itemWidth = windowsWidth - DensityUtils.dp2px(mContext, 60.0F);

        ViewGroup.LayoutParams params = topup_list_layout.getLayoutParams();
        // Example: a 1080 px screen at density 3.0 gives 1080 − 180 = 900, so each cell is 300 px
        // wide. Integer division drops any remainder.
        params.width = itemWidth / 3;
        topup_list_layout.setLayoutParams(params);
    }
}
