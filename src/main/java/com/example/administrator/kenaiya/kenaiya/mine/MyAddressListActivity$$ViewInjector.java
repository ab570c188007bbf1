/*
 * Copies the add row and the address ListView, found by id on the source through the ButterKnife
 * finder, into MyAddressListActivity's fields; reset sets both back to null.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;

public class MyAddressListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyAddressListActivity target, Object source) {
    target.add = (LinearLayout) finder.findRequiredView(source, R.id.add, "field 'add'");
    target.listView = (ListView) finder.findRequiredView(source, R.id.listView, "field 'listView'");
  }

  public static void reset(MyAddressListActivity target) {
    target.add = null;
    target.listView = null;
  }
}
