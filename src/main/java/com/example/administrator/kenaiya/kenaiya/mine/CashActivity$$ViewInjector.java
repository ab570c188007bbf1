/*
 * Binds the withdrawal screen's amount field, balance and fee labels, submit button and avatar
 * views into the activity's package-visible fields, and clears them again. inject must run before
 * CashActivity's initData touches any of them.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class CashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.mine.CashActivity target, Object source) {
    target.Cashwithdrawalamount = ((android.widget.EditText) finder.findRequiredView(source, R.id.Cashwithdrawalamount, "field 'Cashwithdrawalamount'"));
    target.balance = ((android.widget.TextView) finder.findRequiredView(source, R.id.balance, "field 'balance'"));
    target.commit = ((android.widget.TextView) finder.findRequiredView(source, R.id.commit, "field 'commit'"));
    target.moneyText = ((android.widget.TextView) finder.findRequiredView(source, R.id.moneyText, "field 'moneyText'"));
    // Field names and view ids differ here: head_img is bound to R.id.oneImage and head to
    // R.id.addImage. Renaming a field or an id has to keep this mapping.
    target.head_img = ((android.widget.ImageView) finder.findRequiredView(source, R.id.oneImage, "field 'head_img'"));
    target.head = ((android.widget.TextView) finder.findRequiredView(source, R.id.addImage, "field 'head'"));
  }

  public static void reset(com.example.administrator.kenaiya.kenaiya.mine.CashActivity target) {
    target.Cashwithdrawalamount = null;
    target.balance = null;
    target.commit = null;
    target.moneyText = null;
    target.head_img = null;
    target.head = null;
  }
}
