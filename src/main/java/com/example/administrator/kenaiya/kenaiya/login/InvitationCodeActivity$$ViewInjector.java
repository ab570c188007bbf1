/*
 * Looks up the invitation-code screen's input field and submit button by id and assigns them into
 * an InvitationCodeActivity when its initView calls ButterKnife.inject(this), so neither field is
 * usable before that call.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class InvitationCodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvitationCodeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inv_code, "field 'inv_code'");
    target.inv_code = (EditText) view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) view;
  }

  /**
   * Nulls both fields that inject set, leaving the activity with no view references.
   */
  public static void reset(InvitationCodeActivity target) {
    target.inv_code = null;
    target.login = null;
  }
}
