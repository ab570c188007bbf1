/*
 * Fills the view fields of AfterSaleActivity and clears them again. inject looks up each of the
 * eight views by resource id through the ButterKnife finder and casts it to its field's type. The
 * text passed with each lookup names the field, so a missing view can be traced to it. reset sets
 * the same eight fields back to null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.view.MyGridView;

public class AfterSaleActivity$$ViewInjector
{
  /**
   * source is the object the finder searches for views. Each cast must match the widget the layout
   * declares for that id, or the assignment throws a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, AfterSaleActivity activity, Object source)
  {
    activity.gridview = ((MyGridView)finder.findRequiredView(source, R.id.gridview, "field 'gridview'"));
    activity.textView = ((TextView)finder.findRequiredView(source, R.id.text1, "field 'textView'"));
    activity.tui1 = ((ImageView)finder.findRequiredView(source, R.id.tuihuo1, "field 'tui1'"));
    activity.tui2 = ((ImageView)finder.findRequiredView(source, R.id.tuihuo2, "field 'tui2'"));
    activity.cancel_tv = ((TextView)finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'"));
    activity.okTv = ((TextView)finder.findRequiredView(source, R.id.ok_tv, "field 'okTv'"));
    activity.refund_yuanyin_li = ((LinearLayout)finder.findRequiredView(source, R.id.refund_yuanyin_li, "field 'refund_yuanyin_li'"));
    activity.contented = ((EditText)finder.findRequiredView(source, R.id.contented, "field 'contented'"));
  }

  public static void reset(AfterSaleActivity activity)
  {
    activity.gridview = null;
    activity.textView = null;
    activity.tui1 = null;
    activity.tui2 = null;
    activity.cancel_tv = null;
    activity.okTv = null;
    activity.refund_yuanyin_li = null;
    activity.contented = null;
  }
}
