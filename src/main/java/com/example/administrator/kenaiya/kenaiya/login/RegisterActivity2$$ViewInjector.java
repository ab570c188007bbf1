/*
 * Copies each annotated view of RegisterActivity2 from a layout source into the activity's fields,
 * and clears them again. inject casts each view it finds to its field's type, and reset sets the
 * same nine fields back to null, so inject must run before any of those fields is used.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class RegisterActivity2$$ViewInjector {
  /**
   * Each lookup goes by resource id in source. The quoted text names the field in the error that
   * findRequiredView reports when the view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterActivity2 target, Object source) {
    target.getCode = (TextView) finder.findRequiredView(source, R.id.getCode, "field 'getCode'");
    target.login = (TextView) finder.findRequiredView(source, R.id.login, "field 'login'");
    target.phoneEdit = (EditText) finder.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit'");
    target.setCode = (EditText) finder.findRequiredView(source, R.id.setCode, "field 'setCode'");
    target.passEdit = (EditText) finder.findRequiredView(source, R.id.passEdit, "field 'passEdit'");
    target.invite_code = (EditText) finder.findRequiredView(source, R.id.invite_code, "field 'invite_code'");
    target.passEditAgain = (EditText) finder.findRequiredView(source, R.id.passEditAgain, "field 'passEditAgain'");
    target.user_protocol = (TextView) finder.findRequiredView(source, R.id.user_protocol, "field 'user_protocol'");
    target.user_protocol_selected = (ImageView) finder.findRequiredView(source, R.id.user_protocol_selected, "field 'user_protocol_selected'");
  }

  /**
   * Drops the view references so the target no longer holds them.
   */
  public static void reset(RegisterActivity2 target) {
    target.getCode = null;
    target.login = null;
    target.phoneEdit = null;
    target.setCode = null;
    target.passEdit = null;
    target.invite_code = null;
    target.passEditAgain = null;
    target.user_protocol = null;
    target.user_protocol_selected = null;
  }
}
