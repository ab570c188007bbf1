/*
 * Binds BindPhoneActivity2's five view fields to the views with matching ids found in source, and
 * clears them again.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class BindPhoneActivity2$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here with an
   * error naming that field, and no field is left null.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.login.BindPhoneActivity2 target, Object source) {
    target.getCode = (TextView) finder.findRequiredView(source, R.id.getCode, "field 'getCode'");
    target.bind = (TextView) finder.findRequiredView(source, R.id.bind, "field 'bind'");
    target.phoneEdit = (EditText) finder.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit'");
    target.setCode = (EditText) finder.findRequiredView(source, R.id.setCode, "field 'setCode'");
    target.invite_code = (EditText) finder.findRequiredView(source, R.id.invite_code, "field 'invite_code'");
  }

  /**
   * Nulls every bound field so the activity no longer holds the views.
   */
  public static void reset(com.example.administrator.kenaiya.kenaiya.login.BindPhoneActivity2 target) {
    target.getCode = null;
    target.bind = null;
    target.phoneEdit = null;
    target.setCode = null;
    target.invite_code = null;
  }
}
