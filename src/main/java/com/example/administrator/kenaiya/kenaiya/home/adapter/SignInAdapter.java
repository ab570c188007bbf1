/*
 * Binds SignInBean days to item_sign_in rows in a BaseQuickAdapter that starts empty and is filled
 * later through the base class. The boolean decides the look: true shows the weixuanzhong image
 * with grey 999 text, and false shows xuanzhong with themeColor text.
 */
package com.example.administrator.kenaiya.kenaiya.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.kenaiya.bean.SignInBean;

import java.util.ArrayList;

/**
 * 7天签到. CoinBalanceActivity sets signInStatus for the days after userlog, the days still to sign.
 */
public class SignInAdapter extends BaseQuickAdapter<SignInBean, BaseViewHolder> {
    public SignInAdapter() {
        // A new empty ArrayList gives the adapter a list before any data arrives, so no rows
        // appear until data is set.
        super(R.layout.item_sign_in, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInBean item) {
        TextView day = helper.itemView.findViewById(R.id.day);
        ImageView status = helper.itemView.findViewById(R.id.status);
        day.setText(item.getDay());
        if (item.isSignInStatus()) {
            status.setImageResource(R.drawable.weixuanzhong);
            day.setTextColor(mContext.getResources().getColor(R.color.color_999));
        } else {
            status.setImageResource(R.drawable.xuanzhong);
            day.setTextColor(mContext.getResources().getColor(R.color.themeColor));
        }
    }
}
