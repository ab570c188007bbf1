/*
 * Assigns twelve views of the login layout into a LoginActivity by id, casting each to the widget
 * type its field declares, and nulls every one of them in reset. The lookups run when
 * LoginActivity.initView calls ButterKnife.inject(this), so the activity's listeners in initData
 * depend on that call having happened first.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if an id is absent from the layout, and
    // each cast fails if the layout uses another widget class, so the layout and these field types
    // must stay in step.
    view = finder.findRequiredView(source, R.id.passLay, "field 'passLay'");
    target.passLay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.codeLay, "field 'codeLay'");
    target.codeLay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.switchClick, "field 'switchClick'");
    target.switchClick = (TextView) view;
    view = finder.findRequiredView(source, R.id.forget, "field 'forget'");
    target.forget = (TextView) view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) view;
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = (TextView) view;
    view = finder.findRequiredView(source, R.id.setCode, "field 'setCode'");
    target.setCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode'");
    target.getCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.passEdit, "field 'passEdit'");
    target.passEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit'");
    target.phoneEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.head_back, "field 'head_back'");
    target.head_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wechat_login, "field 'wechat_login'");
    target.wechat_login = (LinearLayout) view;
  }

  /**
   * Clears every field inject set, in the same set of twelve, so the activity holds no views
   * afterwards.
   */
  public static void reset(LoginActivity target) {
    target.passLay = null;
    target.codeLay = null;
    target.switchClick = null;
    target.forget = null;
    target.login = null;
    target.register = null;
    target.setCode = null;
    target.getCode = null;
    target.passEdit = null;
    target.phoneEdit = null;
    target.head_back = null;
    target.wechat_login = null;
  }
}
