/*
 * Checks the home fragment inside MainActivity as filled from the server. The first test covers
 * its banners, dot indicator, drawn notice line, menus, category pages and goods grid, then a
 * refresh after login, paging by pulling up, and opening a good or a category. The second test
 * holds the categories request in an OkGo interceptor until the activity is destroyed, and always
 * restores the original client in finally. The static ConstantUtil.sortID is reset at the end of
 * the test that changes it.
 */
package com.example.administrator.kenaiya.kenaiya.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.util.ConstantUtil;
import com.example.administrator.kenaiya.kenaiya.MainActivity;

import com.lzy.okgo.OkGo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends ShopTestCase {
    @Test
    public void homeTabShowsTheShopRefreshesPagesAndOpensGoods() throws Exception {
        // The agreement is stored first, as in a later run, before MainActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("kenaiya", 0).edit().putBoolean("isAgree", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag(MainActivity.homeFragment).getView();
        final GridView grid = home.findViewById(R.id.gridview);
        final ViewPager cato = home.findViewById(R.id.cato_viewpager);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page 1 has 10 goods, and the categories fit on a single pager page.
        await(() -> grid.getChildCount() == 10 && cato.getChildCount() == 1);
        // The upper banner's pager holds 3 items, while the 2 dots follow the lower banner, as the
        // next steps show.
        assertEquals(3, ((ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        ViewGroup dots = home.findViewById(R.id.ll_indicator);
        assertEquals(2, dots.getChildCount());
        // swiped to the second image, the banner is rebuilt with one image, then with two: the first dot is lit
        HomeFragment fragment = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.homeFragment);
        ViewPager lower = (ViewPager) ((ViewGroup) home.findViewById(R.id.homepage_banner)).getChildAt(0);
        lower.setCurrentItem(lower.getCurrentItem() + 1);
        // Moving the lower pager on by one item lights the second dot.
        assertTrue(dots.getChildAt(1).isEnabled());
        JSONObject first = new JSONObject().put("attachment", server.baseUrl() + "static/b1.png");
        // banners() is called directly, first with one image and then with two; after the second
        // rebuild the lit dot is back on the first.
        fragment.banners(new JSONArray().put(first));
        fragment.banners(new JSONArray().put(first).put(new JSONObject().put("attachment", server.baseUrl() + "static/b2.png")));
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());
        // The title is drawn onto a 320×40 bitmap, and ShadowLegacyCanvas records the drawn text,
        // so the whole notice string including its trailing spaces is compared.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 40, Bitmap.Config.ARGB_8888));
        home.findViewById(R.id.title).draw(canvas);
        assertEquals("新用户注册即送300金币    会员购物全场享受会员价    ", ((ShadowLegacyCanvas) shadowOf(canvas)).getDrawnTextEvent(0).text);
        GridView menu = home.findViewById(R.id.menu);
        assertEquals("面部护理", text(menu.getChildAt(0), R.id.name));
        // The good RecyclerView has 4 items, and the grid's first cell shows the ordinary price
        // before any login.
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.good)).getAdapter().getItemCount());
        assertEquals("保湿面霜", text(grid.getChildAt(0), R.id.name));
        assertEquals("¥128.00", text(grid.getChildAt(0), R.id.price));

        // a member who logs in and pulls the page down gets the member prices
        loginSeededUser();
        ViewGroup refresh = home.findViewById(R.id.refresh_view);
        // A positive dy drags downward and refreshes; once logged in, the first good shows the
        // member price.
        pull(refresh, 300);
        await(() -> "¥98.00".equals(text(grid.getChildAt(0), R.id.price)));
        // pulling up at the bottom appends page 2's 8 goods after page 1's 10
        ScrollView page = home.findViewById(R.id.index_list);
        // Scrolling by the height of the scroll view's child puts the page at its bottom, which
        // the upward pull of -300 pixels needs in order to load page 2.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        pull(refresh, -300);
        await(() -> grid.getChildCount() == 18);
        // Indices 9 and 10 sit on either side of the page boundary, and 17 is the last appended
        // good.
        assertEquals("睡眠面膜", text(grid.getChildAt(9), R.id.name));
        assertEquals("清洁泥面膜", text(grid.getChildAt(10), R.id.name));
        assertEquals("面部遮瑕膏", text(grid.getChildAt(17), R.id.name));

        // Clicking the second cell starts a goods screen for id 2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        GridView entries = ((ViewGroup) cato.getChildAt(0)).findViewById(R.id.menu);
        assertEquals("彩妆", text(entries.getChildAt(2), R.id.name));
        // The third category entry sets ConstantUtil.sortID to 3 and switches MainActivity to
        // caseTab.
        entries.performItemClick(entries.getChildAt(2), 2, 2);
        assertEquals("3", ConstantUtil.sortID);
        assertTrue(((RadioButton) main.findViewById(R.id.caseTab)).isChecked());
        ConstantUtil.sortID = "0"; // static: later tests start from the app's default again
    }

    @Test
    public void categoriesAnsweringAfterTheHomeTabIsGoneAreLeftAlone() throws Exception {
        // The latch is released only after the activity is destroyed, so the categories answer can
        // arrive only after that.
        final CountDownLatch held = new CountDownLatch(1);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            try {
                // Only requests whose URL names get_kingkong_list wait; an interrupt during the
                // wait is turned into an IOException, so that call fails.
                if (chain.request().url().toString().contains("get_kingkong_list")) held.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("kenaiya", 0).edit().putBoolean("isAgree", true).commit();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            final HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.homeFragment);
            // The activity is taken through pause, stop and destroy while the categories request
            // is still held.
            main.pause().stop().destroy();
            held.countDown();
            // The wait ends once the fragment's homepage field is set, and await keeps running the
            // looper so the late answer is handled on it.
            await(() -> home.homepage != null);
        } finally {
            // Restores the original client so later tests send their requests without the
            // interceptor.
            OkGo.getInstance().setOkHttpClient(client);
        }
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }
}
