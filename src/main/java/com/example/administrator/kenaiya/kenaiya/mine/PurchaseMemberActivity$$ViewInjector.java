/*
 * Binds PurchaseMemberActivity's views by resource id and routes its three clickable views to the
 * activity's single onClick method. inject must run after the layout is set, because every lookup
 * is a required one. reset clears the eight view fields but leaves the click listeners on the
 * views.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class PurchaseMemberActivity$$ViewInjector {
    /**
     * Each found view is cast to the field's declared type, so a layout whose id points at another
     * widget class fails here with a ClassCastException rather than later.
     */
    public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.mine.PurchaseMemberActivity target, Object source) {
        target.head_img = (ImageView) finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
        target.user_name = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.first_distribution = (TextView) finder.findRequiredView(source, R.id.first_distribution, "field 'first_distribution'");
        target.second_distribution = (TextView) finder.findRequiredView(source, R.id.second_distribution, "field 'second_distribution'");
        target.aliPayIv = (ImageView) finder.findRequiredView(source, R.id.aliPay_iv, "field 'aliPayIv'");
        target.wechat_iv = (ImageView) finder.findRequiredView(source, R.id.wechatPay_iv, "field 'wechat_iv'");
        // One View variable is reused for the three clickable ids. Each view is stored in its
        // field where one exists and gets a listener that forwards to target.onClick, which tells
        // the views apart by id.
        View view;
        view = finder.findRequiredView(source, R.id.ali_li, "field 'aliLi' and method 'onClick'");
        target.aliLi = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.wechatPay_li, "field 'wechatLi' and method 'onClick'");
        target.wechatLi = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        // buy_member gets only a listener and no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.buy_member, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
    }

    public static void reset(com.example.administrator.kenaiya.kenaiya.mine.PurchaseMemberActivity target) {
        target.head_img = null;
        target.user_name = null;
        target.first_distribution = null;
        target.second_distribution = null;
        target.aliPayIv = null;
        target.wechat_iv = null;
        target.aliLi = null;
        target.wechatLi = null;
    }
}
