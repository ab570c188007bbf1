/*
 * Binds the six views SharingPromotionActivity declares with @InjectView: the code label, the
 * invite and copy buttons, a container, a header button and a description. reset sets all six back
 * to null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class SharingPromotionActivity$$ViewInjector
{
  /**
   * For the activity's own ButterKnife.inject(this) call, source is the activity itself, so ids
   * are looked up in its content view; a missing id fails with the quoted field name.
   */
  public static void inject(ButterKnife.Finder finder, SharingPromotionActivity activity, Object source)
  {
    activity.RecommendationCode = ((TextView)finder.findRequiredView(source, R.id.RecommendationCode, "field 'RecommendationCode'"));
    activity.btn_invite = ((TextView)finder.findRequiredView(source, R.id.btn_invite, "field 'btn_invite'"));
    activity.view = ((LinearLayout)finder.findRequiredView(source, R.id.view, "field 'view'"));
    activity.head_button = ((TextView)finder.findRequiredView(source, R.id.head_button, "field 'head_button'"));
    activity.des = ((TextView)finder.findRequiredView(source, R.id.des, "field 'des'"));
    activity.copy = ((TextView)finder.findRequiredView(source, R.id.copy, "field 'copy'"));
  }
  
  public static void reset(SharingPromotionActivity activity)
  {
    activity.RecommendationCode = null;
    activity.btn_invite = null;
    activity.view = null;
    activity.head_button = null;
    activity.des = null;
    activity.copy = null;
  }
}
