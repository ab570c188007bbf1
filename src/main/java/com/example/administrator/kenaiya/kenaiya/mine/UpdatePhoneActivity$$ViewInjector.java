/*
 * Assigns UpdatePhoneActivity's phone and code EditTexts and its two clickable labels from the
 * source by id; reset sets all four back to null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class UpdatePhoneActivity$$ViewInjector
{
  /**
   * The casts follow the declared field types, so changing a view's type in the layout breaks the
   * cast here.
   */
  public static void inject(ButterKnife.Finder finder, UpdatePhoneActivity activity, Object source)
  {
    activity.phoneEdit = ((EditText)finder.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit'"));
    activity.setCode = ((EditText)finder.findRequiredView(source, R.id.setCode, "field 'setCode'"));
    activity.getCode = ((TextView)finder.findRequiredView(source, R.id.getCode, "field 'getCode'"));
    activity.commit = ((TextView)finder.findRequiredView(source, R.id.commit, "field 'commit'"));
  }
  
  public static void reset(UpdatePhoneActivity activity)
  {
    activity.phoneEdit = null;
    activity.setCode = null;
    activity.getCode = null;
    activity.commit = null;
  }
}
