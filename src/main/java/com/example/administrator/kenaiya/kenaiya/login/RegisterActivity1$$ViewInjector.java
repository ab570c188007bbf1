/*
 * Looks up the register screen's submit button and invitation-code field by id, assigns them into
 * a RegisterActivity1 when its initView calls ButterKnife.inject(this), and nulls both again in
 * reset.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class RegisterActivity1$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) view;
    view = finder.findRequiredView(source, R.id.inv_code, "field 'inv_code'");
    target.inv_code = (EditText) view;
  }

  public static void reset(RegisterActivity1 target) {
    target.login = null;
    target.inv_code = null;
  }
}
