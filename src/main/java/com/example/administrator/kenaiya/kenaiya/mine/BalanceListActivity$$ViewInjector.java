/*
 * Binds the balance list screen's three views from the layout into the activity's package-visible
 * fields, and clears them again. inject must run before any code reads those fields, and after
 * reset they are null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class BalanceListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.mine.BalanceListActivity target, Object source) {
    // findRequiredView fails with the quoted field name when the id is absent, so a layout missing
    // any of these ids breaks injection.
    target.refreshLayout = ((com.example.administrator.kenaiya.common.view.RefreshLayout) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"));
    target.listView = ((android.widget.ListView) finder.findRequiredView(source, R.id.listView, "field 'listView'"));
    target.money = ((android.widget.TextView) finder.findRequiredView(source, R.id.money, "field 'money'"));
  }

  public static void reset(com.example.administrator.kenaiya.kenaiya.mine.BalanceListActivity target) {
    target.refreshLayout = null;
    target.listView = null;
    target.money = null;
  }
}
