/*
 * Binds the three views that ConfirmOrderActivity marks with @InjectView by looking them up by id
 * in the given source and casting them, and clears them again. inject must run before the activity
 * touches listView, payClick or countPrice_tv.
 */
package com.example.administrator.kenaiya.kenaiya.shoppingcar;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class ConfirmOrderActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ConfirmOrderActivity target, Object source) {
        target.listView = (ListView) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.payClick = (TextView) finder.findRequiredView(source, R.id.payClick, "field 'payClick'");
        target.countPrice_tv = (TextView) finder.findRequiredView(source, R.id.countPrice_tv, "field 'countPrice_tv'");
    }

    /**
     * Nulling the fields drops the activity's references to the bound views.
     */
    public static void reset(ConfirmOrderActivity target) {
        target.listView = null;
        target.payClick = null;
        target.countPrice_tv = null;
    }
}
