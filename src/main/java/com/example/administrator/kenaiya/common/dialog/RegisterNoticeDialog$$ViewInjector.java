/*
 * Binds the five views that RegisterNoticeDialog declares, and releases them again. inject looks
 * up each resource id in the source with findRequiredView, which fails with the quoted field
 * description when the id is missing. It then casts the view to the field's widget type. reset
 * sets the same five fields to null. inject has to run after the dialog's layout is set, as
 * onCreate does through ButterKnife.inject(this).
 */
package com.example.administrator.kenaiya.common.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class RegisterNoticeDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.common.dialog.RegisterNoticeDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dont_argee_regsiter, "field 'dont_argee_regsiter'");
    target.dont_argee_regsiter = (TextView) view;
    view = finder.findRequiredView(source, R.id.argee_regsiter, "field 'argee_regsiter'");
    target.argee_regsiter = (TextView) view;
    view = finder.findRequiredView(source, R.id.register_notice_content, "field 'register_notice_content'");
    target.register_notice_content = (WebView) view;
    view = finder.findRequiredView(source, R.id.user_protocol, "field 'user_protocol'");
    target.user_protocol = (TextView) view;
    view = finder.findRequiredView(source, R.id.register_notice_scroll, "field 'register_notice_scroll'");
    target.register_notice_scroll = (ScrollView) view;
  }

  /**
   * Clears every field that inject filled, so the dialog no longer holds references to its views.
   */
  public static void reset(com.example.administrator.kenaiya.common.dialog.RegisterNoticeDialog target) {
    target.dont_argee_regsiter = null;
    target.argee_regsiter = null;
    target.register_notice_content = null;
    target.user_protocol = null;
    target.register_notice_scroll = null;
  }
}
