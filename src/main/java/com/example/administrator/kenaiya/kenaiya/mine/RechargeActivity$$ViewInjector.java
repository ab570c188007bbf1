/*
 * Binds RechargeActivity's eight view fields by resource id in inject and sets them back to null
 * in reset. No listeners are attached here. The activity wires its own clicks in setListener and
 * its list clicks through the adapter, so inject must run before those calls.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class RechargeActivity$$ViewInjector {
    /**
     * Each lookup is required and cast to the field's declared type, so a missing id or a widget
     * of another class fails during inject rather than later.
     */
    public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.mine.RechargeActivity target, Object source) {
        target.recharge_other_quantity = (LinearLayout) finder.findRequiredView(source, R.id.recharge_other_quantity, "field 'recharge_other_quantity'");
        target.input_recharge_quantity = (EditText) finder.findRequiredView(source, R.id.input_recharge_quantity, "field 'input_recharge_quantity'");
        target.recharge_list = (RecyclerView) finder.findRequiredView(source, R.id.recharge_list, "field 'recharge_list'");
        target.wechatPay_li = (LinearLayout) finder.findRequiredView(source, R.id.wechatPay_li, "field 'wechatPay_li'");
        target.ali_li = (LinearLayout) finder.findRequiredView(source, R.id.ali_li, "field 'ali_li'");
        target.wechatPay_iv = (ImageView) finder.findRequiredView(source, R.id.wechatPay_iv, "field 'wechatPay_iv'");
        target.aliPay_iv = (ImageView) finder.findRequiredView(source, R.id.aliPay_iv, "field 'aliPay_iv'");
        target.recharge = (TextView) finder.findRequiredView(source, R.id.recharge, "field 'recharge'");
    }

    /**
     * Clears only the references. Listeners set by the activity stay on the views.
     */
    public static void reset(com.example.administrator.kenaiya.kenaiya.mine.RechargeActivity target) {
        target.recharge_other_quantity = null;
        target.input_recharge_quantity = null;
        target.recharge_list = null;
        target.wechatPay_li = null;
        target.ali_li = null;
        target.wechatPay_iv = null;
        target.aliPay_iv = null;
        target.recharge = null;
    }
}
