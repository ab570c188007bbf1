/*
 * Binds CommonWebViewActivity's web view, two text views and progress bar to the views with
 * matching ids in source, and clears them.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class CommonWebViewActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the field when an id is absent, so no field is
   * left null after inject.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.login.CommonWebViewActivity target, Object source) {
    target.mWebView = (WebView) finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.common_text = (TextView) finder.findRequiredView(source, R.id.common_text, "field 'common_text'");
    target.head_title = (TextView) finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.mProgressBar = (ProgressBar) finder.findRequiredView(source, R.id.mProgressBar, "field 'mProgressBar'");
  }

  /**
   * Drops all four view references.
   */
  public static void reset(com.example.administrator.kenaiya.kenaiya.login.CommonWebViewActivity target) {
    target.mWebView = null;
    target.common_text = null;
    target.head_title = null;
    target.mProgressBar = null;
  }
}
