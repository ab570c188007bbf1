/*
 * Binds the twelve view fields MyCollectionActivity uses to the layout views with the matching
 * ids, and clears them again. inject casts each found view to its field's type, so a view of
 * another class under one of these ids fails with a cast error. reset sets every field to null so
 * the activity no longer holds the views.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.view.RefreshLayout;

public class MyCollectionActivity$$ViewInjector {
    /**
     * findRequiredView fails with the given description, which names the field, when the source
     * has no view with that id, so every one of these ids must exist in the layout.
     */
    public static void inject(ButterKnife.Finder finder, final MyCollectionActivity target, Object source) {
        target.refreshLayout = (RefreshLayout) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.all = (LinearLayout) finder.findRequiredView(source, R.id.all, "field 'all'");
        target.allText = (TextView) finder.findRequiredView(source, R.id.allText, "field 'allText'");
        target.allLine = (TextView) finder.findRequiredView(source, R.id.allLine, "field 'allLine'");
        target.Invalid = (LinearLayout) finder.findRequiredView(source, R.id.Invalid, "field 'Invalid'");
        target.InvalidText = (TextView) finder.findRequiredView(source, R.id.InvalidText, "field 'InvalidText'");
        target.InvalidLine = (TextView) finder.findRequiredView(source, R.id.InvalidLine, "field 'InvalidLine'");
        target.listView = (ListView) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.head_button = (TextView) finder.findRequiredView(source, R.id.head_button, "field 'head_button'");
        target.allImage = (ImageView) finder.findRequiredView(source, R.id.allImage, "field 'allImage'");
        target.delay = (LinearLayout) finder.findRequiredView(source, R.id.delay, "field 'delay'");
        target.delete = (TextView) finder.findRequiredView(source, R.id.delete, "field 'delete'");
    }
    /**
     * Clears the same twelve fields that inject sets; a field added to inject needs a matching
     * line here.
     */
    public static void reset(MyCollectionActivity target) {
        target.refreshLayout = null;
        target.all = null;
        target.allText = null;
        target.allLine = null;
        target.Invalid = null;
        target.InvalidText = null;
        target.InvalidLine = null;
        target.listView = null;
        target.head_button= null;
        target.allImage= null;
        target.delay= null;
        target.delete= null;
    }
}
