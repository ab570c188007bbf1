/*
 * Tests the favourites list: its rows, opening a good, filtering to invalid items and back,
 * deleting in manage mode, and a page load cut off by leaving the screen. Each test sets the
 * activity and list fields first, and row, rows and load all read them. load advances the main
 * looper in 100 ms passes until the rows string matches the expected one.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.kenaiya.home.GoodActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyCollectionActivityTest extends ShopTestCase {
    /**
     * Set at the start of each test before any helper runs.
     */
    private MyCollectionActivity activity;
    private ListView list;

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Each row's name, with "(失效)" when its invalid label shows. */
    private String rows() {
        StringBuilder s = new StringBuilder();
        // Footer rows are left out of the count so only favourites are read, and the null check
        // lets early waits run before the adapter exists.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = row(i);
            s.append(((TextView) row.findViewById(R.id.name)).getText())
                    .append(row.findViewById(R.id.statu).getVisibility() == View.VISIBLE ? "(失效) " : " ");
        }
        return s.toString().trim();
    }

    private void load(final String expected) throws Exception {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows().equals(expected);
        });
    }

    @Test
    public void favouritesAreListedOpenedAndDeletedInManageMode() throws Exception {
        loginSeededUser();
        activity = Robolectric.buildActivity(MyCollectionActivity.class, new Intent().putExtra("is_vip", "1")).setup().get();
        list = activity.findViewById(R.id.listView);
        // Two seeded favourites, the second marked invalid.
        load("保湿面霜 旧款护手霜(失效)");
        assertEquals("¥98.00", ((TextView) row(0).findViewById(R.id.price)).getText().toString());

        // performItemClick goes through the list's item listener; the started intent carries the
        // good's id as a string.
        shadowOf(list).performItemClick(0);
        Intent good = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("1", good.getStringExtra("id"));

        // The Invalid filter keeps only the invalid favourite, and all brings both back.
        activity.findViewById(R.id.Invalid).performClick();
        load("旧款护手霜(失效)");
        activity.findViewById(R.id.all).performClick();
        load("保湿面霜 旧款护手霜(失效)");

        // head_button switches to manage mode, which shows the delay view.
        activity.findViewById(R.id.head_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delay).getVisibility());
        // Choosing row 1 and then delete removes the invalid favourite and leaves one.
        row(1).findViewById(R.id.choose).performClick();
        activity.findViewById(R.id.delete).performClick();
        load("保湿面霜");
    }

    @Test
    public void aPageLoadCancelledByLeavingIsAskedAgainOnReturn() throws Exception {
        loginSeededUser();
        ActivityController<MyCollectionActivity> screen =
                Robolectric.buildActivity(MyCollectionActivity.class, new Intent().putExtra("is_vip", "1")).setup();
        activity = screen.get();
        list = activity.findViewById(R.id.listView);
        load("保湿面霜 旧款护手霜(失效)");
        // The counter for my_fav is expected at 2 after the return, then at 3 after the second
        // onLoad.
        AtomicInteger answered = answered("my_fav");
        // RefreshLayout calls onLoad at the list's end; the seeded favourites are one short page.
        activity.onLoad();
        // One second lets the page-2 request go out before the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.pause().stop(); // before page 2's answer is handed on: onStop cancels it
        screen.restart().resume(); // onResume asks for page 1 again
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return answered.get() == 2;
        });

        // Page 2 is asked for again and this time its answer is handed on; the list keeps the same
        // two favourites.
        activity.onLoad();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return answered.get() == 3;
        });
        load("保湿面霜 旧款护手霜(失效)");
    }
}
