/*
 * Binds MyOrderActivity's tab, list and refresh views to its fields through ButterKnife, and
 * clears them again. inject must run before any of these fields is read, and reset leaves every
 * one of them null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.view.RefreshLayout;

public class MyOrderActivity$$ViewInjector {
  /**
   * Looks up each view in source by id and casts it to the field's type. ButterKnife's
   * findRequiredView throws rather than returning null when an id is absent, and its message names
   * the field. So a layout that lacks any of these twenty ids stops injection at that field.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.mine.MyOrderActivity target, Object source) {
    target.refreshLayout = (RefreshLayout) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.all = (LinearLayout) finder.findRequiredView(source, R.id.all, "field 'all'");
    target.allText = (TextView) finder.findRequiredView(source, R.id.allText, "field 'allText'");
    target.allLine = (TextView) finder.findRequiredView(source, R.id.allLine, "field 'allLine'");
    target.noPay = (LinearLayout) finder.findRequiredView(source, R.id.noPay, "field 'noPay'");
    target.noPayText = (TextView) finder.findRequiredView(source, R.id.noPayText, "field 'noPayText'");
    target.noPayLine = (TextView) finder.findRequiredView(source, R.id.noPayLine, "field 'noPayLine'");
    target.noSent = (LinearLayout) finder.findRequiredView(source, R.id.noSent, "field 'noSent'");
    target.noSentText = (TextView) finder.findRequiredView(source, R.id.noSentText, "field 'noSentText'");
    target.noSentLine = (TextView) finder.findRequiredView(source, R.id.noSentLine, "field 'noSentLine'");
    target.noGet = (LinearLayout) finder.findRequiredView(source, R.id.noGet, "field 'noGet'");
    target.noGetText = (TextView) finder.findRequiredView(source, R.id.noGetText, "field 'noGetText'");
    target.noGetLine = (TextView) finder.findRequiredView(source, R.id.noGetLine, "field 'noGetLine'");
    target.after = (LinearLayout) finder.findRequiredView(source, R.id.after, "field 'after'");
    target.afterText = (TextView) finder.findRequiredView(source, R.id.afterText, "field 'afterText'");
    target.afterLine = (TextView) finder.findRequiredView(source, R.id.afterLine, "field 'afterLine'");
    target.complete = (LinearLayout) finder.findRequiredView(source, R.id.complete, "field 'complete'");
    target.completeText = (TextView) finder.findRequiredView(source, R.id.completeText, "field 'completeText'");
    target.completeLine = (TextView) finder.findRequiredView(source, R.id.completeLine, "field 'completeLine'");
    // The list is bound last. MyOrderActivity's initData attaches the item click handler to this
    // field, and setDate attaches the adapter and footer.
    target.listView = (ListView) finder.findRequiredView(source, R.id.listView, "field 'listView'");
  }

  /**
   * Nulls the same twenty fields, so the activity no longer refers to these views. After this call
   * the fields must not be used until inject runs again.
   */
  public static void reset(com.example.administrator.kenaiya.kenaiya.mine.MyOrderActivity target) {
    target.refreshLayout = null;
    target.all = null;
    target.allText = null;
    target.allLine = null;
    target.noPay = null;
    target.noPayText = null;
    target.noPayLine = null;
    target.noSent = null;
    target.noSentText = null;
    target.noSentLine = null;
    target.noGet = null;
    target.noGetText = null;
    target.noGetLine = null;
    target.after = null;
    target.afterText = null;
    target.afterLine = null;
    target.complete = null;
    target.completeText = null;
    target.completeLine = null;
    target.listView = null;
  }
}
