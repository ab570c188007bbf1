/*
 * Tests that the system-message list loads ten messages per page as it is scrolled, and that a
 * page request cut off by leaving the screen is made again after returning. Each wait advances the
 * main looper 100 ms per pass, so posted UI work runs while the server's answers arrive.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageListActivityTest extends ShopTestCase {

    @Test
    public void systemMessagesComePageByPageAsTheListIsScrolled() throws Exception {
        loginSeededUser();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listView);
        // Each pass advances the looper before checking, because the adapter and its rows change
        // on the main thread.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter() != null && list.getAdapter().getCount() == 10;
        });
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        assertEquals("春季护肤专场即将开始", first.getText().toString());
        // No footer yet; one appears only after the scroll to the end below.
        assertEquals(0, list.getFooterViewsCount());

        // Row 9 is the last of the first page, so selecting it brings the list's end into view and
        // asks for page 2.
        list.setSelection(9);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getFooterViewsCount() == 1;
        });
        // getCount includes the footer, so 12 means 11 messages: page 2 brought one, at position
        // 10.
        assertEquals(12, list.getAdapter().getCount());
        TextView last = list.getAdapter().getView(10, null, list).findViewById(R.id.title);
        assertEquals("欢迎来到本商城，签到可领金币", last.getText().toString());
    }

    @Test
    public void aPageLoadCancelledByLeavingIsAskedAgainOnReturn() throws Exception {
        loginSeededUser();
        ActivityController<MessageListActivity> screen = Robolectric.buildActivity(MessageListActivity.class).setup();
        final ListView list = screen.get().findViewById(R.id.listView);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter() != null && list.getAdapter().getCount() == 10;
        });
        list.setSelection(9);
        // 1100 ms lets the page-2 request go out, and the stop that follows comes before its
        // answer is handed on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        screen.pause().stop(); // before page 2's answer is handed on: onStop cancels it
        screen.restart().resume();

        // After returning, scrolling to the end again must ask for page 2 anew, with the same
        // result as the first test.
        list.setSelection(9);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getFooterViewsCount() == 1;
        });
        assertEquals(12, list.getAdapter().getCount());
        TextView last = list.getAdapter().getView(10, null, list).findViewById(R.id.title);
        assertEquals("欢迎来到本商城，签到可领金币", last.getText().toString());
    }
}
