/*
 * Binds the search screen's five widgets: inject looks up each required view by its resource id in
 * the given source and casts it onto the matching field of the activity, and reset sets those same
 * fields back to null.
 */
package com.example.administrator.kenaiya.kenaiya.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming its field, so a failed lookup can report which view
   * was absent; the casts assume the layout gives these views these types.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.home.SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history, "field 'history'");
    target.history = (TagFlowLayout) view;
    view = finder.findRequiredView(source, R.id.hot, "field 'hot'");
    target.hot = (TagFlowLayout) view;
    view = finder.findRequiredView(source, R.id.key, "field 'key'");
    target.key = (EditText) view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (TextView) view;
    view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
    target.clear = (ImageView) view;
  }

  public static void reset(com.example.administrator.kenaiya.kenaiya.home.SearchActivity target) {
    target.history = null;
    target.hot = null;
    target.key = null;
    target.search = null;
    target.clear = null;
  }
}
