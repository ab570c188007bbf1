/*
 * Binds RechargeInstructionActivity's two view fields to views found by id and later clears them;
 * the activity's ButterKnife.inject(this) call in initView reaches inject through this class's
 * name.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class RechargeInstructionActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, RechargeInstructionActivity activity, Object source)
  {
    // findRequiredView fails with the quoted field name if source has no view with that id, so
    // removing R.id.wv_office or R.id.webTv from the layout breaks injection.
    activity.wv_office = ((WebView)finder.findRequiredView(source, R.id.wv_office, "field 'wv_office'"));
    activity.textView = ((TextView)finder.findRequiredView(source, R.id.webTv, "field 'textView'"));
  }
  
  public static void reset(RechargeInstructionActivity activity)
  {
    activity.wv_office = null;
    activity.textView = null;
  }
}
