/*
 * Binds the activity's listView field to the view with id listView through the ButterKnife finder,
 * which requires that view to exist, and sets the field back to null on reset.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class OrderPageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.example.administrator.kenaiya.kenaiya.mine.OrderPageActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        // The field is assigned directly from this class, so it must stay non-private and in the
        // same package.
        target.listView = (ListView) view;
    }

    public static void reset(com.example.administrator.kenaiya.kenaiya.mine.OrderPageActivity target) {
        target.listView = null;
    }
}
