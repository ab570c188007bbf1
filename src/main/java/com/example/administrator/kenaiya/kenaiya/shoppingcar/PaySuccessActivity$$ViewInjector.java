/*
 * Binds and unbinds the four views of PaySuccessActivity: inject looks up each id in the given
 * source and stores the view in the matching field, and reset sets those fields back to null.
 */
package com.example.administrator.kenaiya.kenaiya.shoppingcar;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class PaySuccessActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PaySuccessActivity target, Object source) {
        // Each lookup is required, so a layout missing any of these ids makes injection fail with
        // the quoted field name.
        target.head_back = (ImageView) finder.findRequiredView(source, R.id.head_back, "field 'head_back'");
        target.tv = (TextView) finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.head_title = (TextView) finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
        target.img = (ImageView) finder.findRequiredView(source, R.id.img, "field 'img'");
    }

    public static void reset(PaySuccessActivity target) {
        target.head_back = null;
        target.tv = null;
        target.head_title = null;
        target.img = null;
    }
}
