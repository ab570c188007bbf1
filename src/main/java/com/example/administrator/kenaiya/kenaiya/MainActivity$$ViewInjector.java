/*
 * Binds MainActivity's radio group and its five tab buttons. inject looks up each id in the source
 * through the ButterKnife Finder and casts the view onto the matching field, and reset nulls the
 * same six fields again.
 */
package com.example.administrator.kenaiya.kenaiya;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class MainActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
        View view;
        // findRequiredView fails if the id is not found, and the quoted field description goes
        // into its failure message.
        view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.homeTab, "field 'homeTab'");
        target.homeTab = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.caseTab, "field 'caseTab'");
        target.caseTab = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.newsTab, "field 'newsTab'");
        target.newsTab = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.forumTab, "field 'forumTab'");
        target.forumTab = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.mineTab, "field 'mineTab'");
        target.mineTab = (RadioButton) view;
    }

    /**
     * Dropping these six references means the activity no longer points at its views once they are
     * gone.
     */
    public static void reset(MainActivity target) {
        target.radioGroup = null;
        target.homeTab = null;
        target.caseTab = null;
        target.newsTab = null;
        target.forumTab = null;
        target.mineTab = null;
    }
}
