/*
 * Binds NickActivity's text input and header button to the layout views with those ids, and reset
 * sets both back to null; findRequiredView fails if either id is missing.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class NickActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final NickActivity target, Object source) {
        target.text = (EditText) finder.findRequiredView(source, R.id.text, "field 'text'");
        target.head_button = (TextView) finder.findRequiredView(source, R.id.head_button, "field 'head_button'");
    }
    public static void reset(NickActivity target) {
        target.text = null;
        target.head_button = null;
    }
}
