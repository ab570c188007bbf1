/*
 * Binds MessageListActivity's refreshLayout and listView from their layout ids, failing through
 * findRequiredView if either id is absent; reset sets both fields back to null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.view.RefreshLayout;

public class MessageListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.mine.MessageListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
  }

  /**
   * Clears the two fields inject set, so the activity holds no references to the old views.
   */
  public static void reset(com.example.administrator.kenaiya.kenaiya.mine.MessageListActivity target) {
    target.refreshLayout = null;
    target.listView = null;
  }
}
