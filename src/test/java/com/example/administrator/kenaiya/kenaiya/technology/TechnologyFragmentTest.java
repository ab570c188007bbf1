/*
 * Drives the technology tab of MainActivity under Robolectric against the base case's ShopServer.
 * It covers the first page of articles, a load more when the list reaches its end, opening an
 * article into TechnologyActivity's WebView, and asking again after a failed load more.
 * openTechnologyTab starts the answered count before the tap, so every answer from the tap on is
 * counted. The tests then await counts 2, 3 and 4 in order, idling the main looper so that scrolls
 * and delayed tasks run.
 */
package com.example.administrator.kenaiya.kenaiya.technology;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.kenaiya.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TechnologyFragmentTest extends ShopTestCase {

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private AtomicInteger answered;

    /** Opens the technology tab, its answers counted in answered from the tap on. */
    private MainActivity openTechnologyTab() {
        RuntimeEnvironment.getApplication().getSharedPreferences("kenaiya", 0).edit().putBoolean("isAgree", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answered = answered("advantages");
        main.findViewById(R.id.newsTab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void articlesRefreshLoadMoreAndOpenTheirPage() throws Exception {
        MainActivity main = openTechnologyTab();
        View tab = main.getSupportFragmentManager().findFragmentByTag(MainActivity.newsFragment).getView();
        ListView list = tab.findViewById(R.id.listView);
        await(() -> answered.get() == 2);
        // getCount includes any header and footer views, so 12 and later 14 count rows, not
        // articles.
        assertEquals(12, list.getCount());
        assertEquals("换季护肤三步走", title(tab.findViewById(R.id.click)));
        assertEquals("面膜的正确用法", title(list.getChildAt(1)));

        // Selecting row 11, the last of the 12, reaches the end of the list. idle runs the scroll,
        // and idleFor runs the tasks due within a second, which bring answer 3.
        list.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> answered.get() == 3);
        // The added rows lie past the old end, so position 12 is selected to lay it out before it
        // is read.
        list.setSelection(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, list.getCount());
        assertEquals(1, list.getFooterViewsCount());
        View last = list.getChildAt(12 - list.getFirstVisiblePosition());
        assertEquals("晚间护肤流程", title(last));

        // The row at position 12 opens the article with id 13, and the view under R.id.click opens
        // the one with id 1. Each goes as a url extra built on the server's base URL.
        list.performItemClick(last, 12, 12);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(TechnologyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pho/index/article?id=13", page.getStringExtra("url"));
        tab.findViewById(R.id.click).performClick();
        assertEquals(server.baseUrl() + "pho/index/article?id=1", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // The intent captured above is handed to a new TechnologyActivity, whose WebView must have
        // loaded exactly that url.
        TechnologyActivity article = Robolectric.buildActivity(TechnologyActivity.class, page).setup().get();
        WebView web = article.findViewById(R.id.mWebView);
        assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLoadMoreThatFailedIsAskedAgain() throws Exception {
        MainActivity main = openTechnologyTab();
        ListView list = main.getSupportFragmentManager().findFragmentByTag(MainActivity.newsFragment).getView().findViewById(R.id.listView);
        await(() -> answered.get() == 2);

        // the server is out of reach while page 2 is asked for, then back
        server.stop();
        list.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> answered.get() == 3);
        // The failed request still counts as answer 3 but adds no rows.
        assertEquals(12, list.getCount());
        server = ShopServer.start(0);
        System.setProperty("kenaiya.server", server.baseUrl());
        // Scrolling to the top and then down to row 11 brings the end of the list into view anew.
        // With the server back, this asks again as answer 4 and adds two rows.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> answered.get() == 4);
        assertEquals(14, list.getCount());
        list.setSelection(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晚间护肤流程", title(list.getChildAt(12 - list.getFirstVisiblePosition())));
    }
}
