/*
 * Binds the twelve view fields of SearchBackActivity to views found in a source by resource id,
 * and clears them again. inject looks each id up through the ButterKnife finder and casts the view
 * to the field's declared type; reset sets the same twelve fields back to null.
 */
package com.example.administrator.kenaiya.kenaiya.home;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.view.MyGridView;
import com.example.administrator.kenaiya.common.view.PullToRefreshLayout;

public class SearchBackActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming its field, which is used in the error raised when the
   * id is missing. refreshLayout is filled from the id refresh_view, the only field whose id has a
   * different name.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.home.SearchBackActivity target, Object source) {
    target.key = (EditText) finder.findRequiredView(source, R.id.key, "field 'key'");
    target.clear = (ImageView) finder.findRequiredView(source, R.id.clear, "field 'clear'");
    target.search = (TextView) finder.findRequiredView(source, R.id.search, "field 'search'");
    target.gridview = (MyGridView) finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.all = (TextView) finder.findRequiredView(source, R.id.all, "field 'all'");
    target.sale = (LinearLayout) finder.findRequiredView(source, R.id.sale, "field 'sale'");
    target.saleText = (TextView) finder.findRequiredView(source, R.id.saleText, "field 'saleText'");
    target.saleImage = (ImageView) finder.findRequiredView(source, R.id.saleImage, "field 'saleImage'");
    target.price = (LinearLayout) finder.findRequiredView(source, R.id.price, "field 'price'");
    target.priceText = (TextView) finder.findRequiredView(source, R.id.priceText, "field 'priceText'");
    target.priceImage = (ImageView) finder.findRequiredView(source, R.id.priceImage, "field 'priceImage'");
    target.refreshLayout = (PullToRefreshLayout) finder.findRequiredView(source, R.id.refresh_view, "field 'refreshLayout'");
  }

  /**
   * After this runs, every view field is null until inject runs again.
   */
  public static void reset(com.example.administrator.kenaiya.kenaiya.home.SearchBackActivity target) {
    target.key = null;
    target.clear = null;
    target.search = null;
    target.gridview = null;
    target.all = null;
    target.sale = null;
    target.saleText = null;
    target.saleImage = null;
    target.price = null;
    target.priceText = null;
    target.priceImage = null;
    target.refreshLayout = null;
  }
}
