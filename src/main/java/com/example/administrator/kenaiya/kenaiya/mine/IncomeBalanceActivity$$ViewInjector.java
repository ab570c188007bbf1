/*
 * Copies four required views from the inflated layout into IncomeBalanceActivity's fields by
 * resource id, and reset sets the same fields back to null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.view.RefreshLayout;

public class IncomeBalanceActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the layout, and the string argument names the
   * field in that failure, so each of these views must exist.
   */
  public static void inject(ButterKnife.Finder finder, final IncomeBalanceActivity target, Object source) {
    target.refreshLayout = (RefreshLayout) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.listView = (ListView) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.income_balance = (TextView) finder.findRequiredView(source, R.id.income_balance, "field 'income_balance'");
    target.withdraw = (TextView) finder.findRequiredView(source, R.id.withdraw, "field 'withdraw'");
  }

  public static void reset(IncomeBalanceActivity target) {
    target.refreshLayout = null;
    target.listView = null;
    target.income_balance = null;
    target.withdraw = null;
  }
}
