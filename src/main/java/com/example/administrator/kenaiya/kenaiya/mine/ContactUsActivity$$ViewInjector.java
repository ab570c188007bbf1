/*
 * Binds ContactUsActivity's contact_us_list field to its ListView by id, and reset sets it back to
 * null. inject has to run before the activity uses the field.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class ContactUsActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ContactUsActivity target, Object source)
    {
        target.contact_us_list = (ListView)finder.findRequiredView(source, R.id.contact_us_list, "field 'contact_us_list'");
    }

    public static void reset(ContactUsActivity target)
    {
        target.contact_us_list = null;
    }
}
