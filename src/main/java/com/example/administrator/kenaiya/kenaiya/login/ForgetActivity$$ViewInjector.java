/*
 * Binds ForgetActivity's six view fields, two text views and four edit fields, to the views with
 * matching ids found in source, and clears them.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class ForgetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.login.ForgetActivity target, Object source) {
    // findRequiredView raises an error naming the field when the layout lacks an id, so inject
    // either fills every field or fails.
    target.getCode = (TextView) finder.findRequiredView(source, R.id.getCode, "field 'getCode'");
    target.login = (TextView) finder.findRequiredView(source, R.id.login, "field 'login'");
    target.phoneEdit = (EditText) finder.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit'");
    target.setCode = (EditText) finder.findRequiredView(source, R.id.setCode, "field 'setCode'");
    target.passEdit = (EditText) finder.findRequiredView(source, R.id.passEdit, "field 'passEdit'");
    target.passEditaGain = (EditText) finder.findRequiredView(source, R.id.passEditaGain, "field 'passEditaGain'");
  }

  /**
   * Nulls all six fields so the activity drops its view references.
   */
  public static void reset(com.example.administrator.kenaiya.kenaiya.login.ForgetActivity target) {
    target.getCode = null;
    target.login = null;
    target.phoneEdit = null;
    target.setCode = null;
    target.passEdit = null;
    target.passEditaGain = null;
  }
}
