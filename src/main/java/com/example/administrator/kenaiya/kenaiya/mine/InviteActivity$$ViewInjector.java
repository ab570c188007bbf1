/*
 * Copies the invite screen's eight views into InviteActivity's fields by resource id. They are the
 * code text, the save, share and copy buttons, the QR image, the button bar and the card view that
 * gets captured. reset sets all eight back to null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class InviteActivity$$ViewInjector {
  /**
   * findRequiredView fails for an absent id and uses the string argument to name the field, so
   * every one of these views must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final InviteActivity target, Object source) {
    target.invite_code = (TextView) finder.findRequiredView(source, R.id.invite_code, "field 'invite_code'");
    target.save_photo = (TextView) finder.findRequiredView(source, R.id.save_photo, "field 'save_photo'");
    target.share_wechat = (TextView) finder.findRequiredView(source, R.id.share_wechat, "field 'share_wechat'");
    target.share_pengyouquan = (TextView) finder.findRequiredView(source, R.id.share_pengyouquan, "field 'share_pengyouquan'");
    target.copy_code = (TextView) finder.findRequiredView(source, R.id.copy_code, "field 'copy_code'");
    target.invite_qrcode = (ImageView) finder.findRequiredView(source, R.id.invite_qrcode, "field 'invite_qrcode'");
    target.invite_btn_view = (LinearLayout) finder.findRequiredView(source, R.id.invite_btn_view, "field 'invite_btn_view'");
    target.invite_view = (RelativeLayout) finder.findRequiredView(source, R.id.invite_view, "field 'invite_view'");
  }

  public static void reset(InviteActivity target) {
    target.invite_code = null;
    target.save_photo = null;
    target.share_wechat = null;
    target.share_pengyouquan = null;
    target.copy_code = null;
    target.invite_qrcode = null;
    target.invite_btn_view = null;
    target.invite_view = null;
  }
}
