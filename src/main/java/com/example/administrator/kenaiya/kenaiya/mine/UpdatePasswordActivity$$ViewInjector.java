/*
 * Assigns UpdatePasswordActivity's submit label and its three password EditTexts from the source
 * by id; reset sets the same four fields back to null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class UpdatePasswordActivity$$ViewInjector
{
  /**
   * The EditText casts require the layout to use EditText, or a subclass, for the three password
   * ids; a missing id makes findRequiredView fail and name the field.
   */
  public static void inject(ButterKnife.Finder finder, UpdatePasswordActivity activity, Object source)
  {
    activity.updatePassword = ((TextView)finder.findRequiredView(source, R.id.updatePassword, "field 'updatePassword'"));
    activity.oldPassEdit = ((EditText)finder.findRequiredView(source, R.id.oldPassEdit, "field 'oldPassEdit'"));
    activity.passEdit = ((EditText)finder.findRequiredView(source, R.id.passEdit, "field 'passEdit'"));
    activity.passEditAgain = ((EditText)finder.findRequiredView(source, R.id.passEditAgain, "field 'passEditAgain'"));
  }
  
  public static void reset(UpdatePasswordActivity activity)
  {
    activity.updatePassword = null;
    activity.oldPassEdit = null;
    activity.passEdit = null;
    activity.passEditAgain = null;
  }
}
