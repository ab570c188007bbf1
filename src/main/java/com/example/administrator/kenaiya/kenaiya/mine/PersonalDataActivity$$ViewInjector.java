/*
 * Binds the six view fields of PersonalDataActivity to views in its layout and clears them again;
 * inject runs when the activity injects itself, and reset undoes it.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class PersonalDataActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.mine.PersonalDataActivity target, Object source) {
    // Each lookup uses the view's resource id and casts it to the field's type; findRequiredView
    // throws if the id is absent, and the quoted text names the field in that error.
    target.head_img = (ImageView) finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.user_name = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.mobile = (TextView) finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.head = (LinearLayout) finder.findRequiredView(source, R.id.head, "field 'head'");
    target.updatePhone = (LinearLayout) finder.findRequiredView(source, R.id.updatePhone, "field 'updatePhone'");
    target.nick = (LinearLayout) finder.findRequiredView(source, R.id.nick, "field 'nick'");
  }

  /**
   * Nulls the same six fields that inject set, so the target no longer holds its views.
   */
  public static void reset(com.example.administrator.kenaiya.kenaiya.mine.PersonalDataActivity target) {
    target.head_img = null;
    target.user_name = null;
    target.mobile = null;
    target.head = null;
    target.updatePhone = null;
    target.nick = null;
  }
}
