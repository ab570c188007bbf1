/*
 * Binds FeedbackActivity's commit button and content field by id, and reset clears both to null.
 * The activity's submit handler reads content, so inject must have run before any click.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class FeedbackActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final FeedbackActivity target, Object source)
    {
        target.commit = (TextView)finder.findRequiredView(source, R.id.commit, "field 'commit'");
        target.content = (EditText)finder.findRequiredView(source, R.id.content, "field 'content'");
    }

    public static void reset(FeedbackActivity target)
    {
        target.commit = null;
        target.content = null;
    }
}
