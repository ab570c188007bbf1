/*
 * Drives the Sort tab of MainActivity under Robolectric against the base case's ShopServer.
 * openSortTab logs in, marks the agreement as accepted, builds the activity, taps the tab and
 * waits for two answers. Each test then idles the main looper and awaits the next counts in order
 * (4, 5, 6) before it asserts on the views. The count lives in the field answered, which every
 * openSortTab call replaces.
 */
package com.example.administrator.kenaiya.kenaiya.sort;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.util.ConstantUtil;
import com.example.administrator.kenaiya.kenaiya.MainActivity;
import com.example.administrator.kenaiya.kenaiya.home.GoodActivity;
import com.example.administrator.kenaiya.kenaiya.home.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SortFragmentTest extends ShopTestCase {

    /**
     * getChildAt indexes only the rows now laid out, so the adapter position is shifted by the
     * first visible one: position 3 with row 0 at the top is child 3, while a row out of view
     * gives null and so a NullPointerException.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    private static int color(MainActivity main, int id) {
        return main.getResources().getColor(id);
    }

    @After
    public void backToRecommended() {
        // sortID is static and outlives the test, so it is put back to "0" after every test,
        // whatever category that test chose.
        ConstantUtil.sortID = "0";
    }

    private AtomicInteger answered;

    /** Logs in, opens the Sort tab on its recommended goods and waits for its first two answers, counted in answered. */
    private MainActivity openSortTab() throws Exception {
        loginSeededUser();
        ConstantUtil.sortID = "0";
        // commit writes synchronously, so the flag is stored before the activity is built on the
        // next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("kenaiya", 0).edit().putBoolean("isAgree", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answered = answered("good");
        main.findViewById(R.id.caseTab).performClick();
        // Only the first two answers are awaited here; each test waits for the later ones itself.
        await(() -> answered.get() == 2);
        return main;
    }

    @Test
    public void categoriesShowTheirGoodsWhichOpenTheirPage() throws Exception {
        MainActivity main = openSortTab();
        View tab = main.getSupportFragmentManager().findFragmentByTag(MainActivity.caseFragment).getView();
        ListView sorts = tab.findViewById(R.id.listView);
        // Despite its id this is a ListView of sections, each of which holds a GridView of goods
        // under the same id.
        ListView sections = tab.findViewById(R.id.gridview);
        // Runs the main-looper tasks due within the next second, after which answers 3 and 4 are
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> answered.get() == 4);
        assertEquals(6, sorts.getCount());
        assertEquals("为你推荐", text(sorts, 0, R.id.text));
        assertEquals("彩妆", text(sorts, 3, R.id.text));
        assertEquals(5, sections.getCount());

        // Taps the fourth category, whose goods arrive as answer 5; the idle that follows lets the
        // rows redraw before their colours are read.
        sorts.performItemClick(sorts.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> answered.get() == 5);
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen row takes c26, while row 0 is back to d8.
        assertEquals(color(main, R.color.c26), ((TextView) sorts.getChildAt(3).findViewById(R.id.text)).getCurrentTextColor());
        assertEquals(color(main, R.color.d8), ((TextView) sorts.getChildAt(0).findViewById(R.id.text)).getCurrentTextColor());
        assertEquals(1, sections.getCount());
        assertEquals("彩妆", text(sections, 0, R.id.title));
        GridView goods = sections.getChildAt(0).findViewById(R.id.gridview);
        assertEquals(3, goods.getCount());
        assertEquals("丝绒口红", ((TextView) goods.getChildAt(0).findViewById(R.id.name)).getText().toString());
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        // getNextStartedActivity removes the intent it returns, so the later call after the search
        // tap sees only that newer intent.
        Intent good = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("6", good.getStringExtra("id"));

        tab.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoadMoreThatFailedCanBePulledAgain() throws Exception {
        MainActivity main = openSortTab();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> answered.get() == 4);
        ViewGroup refresh = main.getSupportFragmentManager().findFragmentByTag(MainActivity.caseFragment).getView().findViewById(R.id.refresh_view);
        ViewGroup page = (ViewGroup) refresh.getChildAt(0);
        page.scrollTo(0, page.getChildAt(0).getHeight());

        // the server is out of reach for one pull up, then back for the next
        server.stop();
        // With the server stopped this pull fails, yet it still raises the count to 5; the same
        // pull after the restart brings it to 6.
        pull(refresh, -300);
        await(() -> answered.get() == 5);
        server = ShopServer.start(0);
        // The property is set from the restarted server's baseUrl, because that address need not
        // match the stopped server's.
        System.setProperty("kenaiya.server", server.baseUrl());
        pull(refresh, -300);
        await(() -> answered.get() == 6);
    }
}
