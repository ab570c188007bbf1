/*
 * Looks up the header button, Cash, amou and account views by id in the given source and stores
 * them in the matching WalletActivity fields; reset sets the same four fields back to null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class WalletActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WalletActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source, so every one of these ids must be present in the screen's layout.
    view = finder.findRequiredView(source, R.id.head_button, "field 'head_button'");
    target.head_button = (TextView) view;
    view = finder.findRequiredView(source, R.id.Cash, "field 'Cash'");
    target.Cash = (TextView) view;
    view = finder.findRequiredView(source, R.id.amou, "field 'amou'");
    target.amou = (TextView) view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (TextView) view;
  }

  public static void reset(WalletActivity target) {
    target.head_button = null;
    target.Cash = null;
    target.amou = null;
    target.account = null;
  }
}
