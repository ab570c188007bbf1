/*
 * Binds each view field of GoodActivity to its layout view by resource id, and clears those fields
 * again. inject looks up every id through the ButterKnife finder against the given source and
 * casts each result to the field's type. reset sets the same eighteen fields back to null. Both
 * methods must stay in step with the @InjectView fields of GoodActivity, which its initView fills
 * by calling ButterKnife.inject(this).
 */
package com.example.administrator.kenaiya.kenaiya.home;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.view.MyGridView;
import com.example.administrator.kenaiya.common.view.PullToRefreshLayout;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodActivity$$ViewInjector {
  /**
   * findRequiredView fails instead of returning null when an id is absent from the source, so the
   * layout must contain all eighteen ids. The quoted string only names the field in that failure
   * message, and a view of the wrong type fails the cast. refreshLayout is bound to
   * R.id.refresh_view, an id that differs from its field name.
   */
  public static void inject(ButterKnife.Finder finder, final GoodActivity target, Object source) {
    target.banner = (Banner) finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.service = (TagFlowLayout) finder.findRequiredView(source, R.id.service, "field 'service'");
    target.servicelay = (RelativeLayout) finder.findRequiredView(source, R.id.servicelay, "field 'servicelay'");
    target.web = (WebView) finder.findRequiredView(source, R.id.web, "field 'web'");
    target.gridview = (MyGridView) finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gouwu = (TextView) finder.findRequiredView(source, R.id.gouwu, "field 'gouwu'");
    target.addcar = (TextView) finder.findRequiredView(source, R.id.addcar, "field 'addcar'");
    target.new_price = (TextView) finder.findRequiredView(source, R.id.new_price, "field 'new_price'");
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.share_tv = (TextView) finder.findRequiredView(source, R.id.share_tv, "field 'share_tv'");
    target.layout = (LinearLayout) finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.buy_tv = (TextView) finder.findRequiredView(source, R.id.buy_tv, "field 'buy_tv'");
    target.is_collection_image = (ImageView) finder.findRequiredView(source, R.id.is_collection_image, "field 'is_collection_image'");
    target.is_collection_Text = (TextView) finder.findRequiredView(source, R.id.is_collection_Text, "field 'is_collection_Text'");
    target.speclay = (LinearLayout) finder.findRequiredView(source, R.id.speclay, "field 'speclay'");
    target.specText = (TextView) finder.findRequiredView(source, R.id.specText, "field 'specText'");
    target.shoucanglay = (LinearLayout) finder.findRequiredView(source, R.id.shoucanglay, "field 'shoucanglay'");
    target.refreshLayout = (PullToRefreshLayout) finder.findRequiredView(source, R.id.refresh_view, "field 'refreshLayout'");
  }

  /**
   * Drops every reference that inject set, so the activity no longer holds its views. After this
   * call, any dereference of these fields throws NullPointerException.
   */
  public static void reset(GoodActivity target) {
    target.banner = null;
    target.service = null;
    target.servicelay = null;
    target.web = null;
    target.gridview = null;
    target.gouwu = null;
    target.addcar = null;
    target.new_price = null;
    target.name = null;
    target.share_tv = null;
    target.layout = null;
    target.buy_tv = null;
    target.is_collection_image = null;
    target.is_collection_Text = null;
    target.speclay = null;
    target.specText = null;
    target.shoucanglay = null;
    target.refreshLayout = null;
  }
}
