/*
 * Binds the ten view fields of MembershipLevelActivity to views in its layout and clears them
 * again. inject looks up each id through the Finder, casts the view to the field's widget type and
 * stores it on the target; reset sets the same ten fields back to null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class MembershipLevelActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView with a field description, so a layout lacking any of
   * these ids stops the binding with an error naming that field; a view of another widget type
   * fails at its cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.mine.MembershipLevelActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.head_button, "field 'head_button'");
    target.head_button = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_path, "field 'img_path'");
    target.img_path = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sheng, "field 'sheng'");
    target.sheng = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.upg, "field 'upg'");
    target.upg = (TextView) view;
    view = finder.findRequiredView(source, R.id.push_one, "field 'push_one'");
    target.push_one = (TextView) view;
    view = finder.findRequiredView(source, R.id.group_num, "field 'group_num'");
    target.group_num = (TextView) view;
  }

  /**
   * Clears exactly the fields inject filled, so the activity keeps no references to the old views.
   */
  public static void reset(com.example.administrator.kenaiya.kenaiya.mine.MembershipLevelActivity target) {
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.head_button = null;
    target.img_path = null;
    target.sheng = null;
    target.upg = null;
    target.push_one = null;
    target.group_num = null;
  }
}
