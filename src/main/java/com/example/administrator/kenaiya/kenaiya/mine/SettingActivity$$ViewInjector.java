/*
 * Looks up SettingActivity's four views by id in the given source and stores them in the
 * activity's fields; reset sets the same four fields back to null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class SettingActivity$$ViewInjector
{
  /**
   * Each cast must match the view type the layout uses for that id, and findRequiredView reports
   * the quoted field name when an id is absent.
   */
  public static void inject(ButterKnife.Finder finder, SettingActivity activity, Object source)
  {
    activity.but1 = ((LinearLayout)finder.findRequiredView(source, R.id.but1, "field 'but1'"));
    activity.but2 = ((LinearLayout)finder.findRequiredView(source, R.id.but2, "field 'but2'"));
    activity.logout = ((TextView)finder.findRequiredView(source, R.id.logout, "field 'logout'"));
    activity.version_code = ((TextView)finder.findRequiredView(source, R.id.version_code, "field 'version_code'"));
  }
  
  public static void reset(SettingActivity activity)
  {
    activity.but1 = null;
    activity.but2 = null;
    activity.logout = null;
    activity.version_code = null;
  }
}
