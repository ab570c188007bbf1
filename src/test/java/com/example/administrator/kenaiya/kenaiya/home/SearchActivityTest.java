/*
 * Follows one search from SearchActivity to SearchBackActivity and back. The hot words come from
 * the server, and an empty key raises only a toast. The key 面 lists its goods, which the sale and
 * price buttons reorder and an upward pull pages. After the search screen is paused and resumed,
 * the key must appear in the kept history and among the server's hot words. Both of those lists
 * then start a new search with their own word.
 */
package com.example.administrator.kenaiya.kenaiya.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends ShopTestCase {
    @Test
    public void aSearchedWordShowsItsGoodsSortedAndPagedAndIsRemembered() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        final ViewGroup hot = search.findViewById(R.id.hot);
        // Five hot words exist before any search; a sixth appears only after the search below.
        await(() -> hot.getChildCount() == 5);
        assertEquals("面膜", text(hot.getChildAt(0)));
        search.findViewById(R.id.search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // An empty key starts no activity.
        assertNull(shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.key)).setText("面");
        search.findViewById(R.id.search).performClick();

        // The intent that the search click started is handed to SearchBackActivity, just as the
        // system would deliver it.
        SearchBackActivity back = Robolectric.buildActivity(SearchBackActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        final GridView grid = back.findViewById(R.id.gridview);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // names() joins the name of every shown cell with a trailing comma, so the whole order of
        // the 12 goods on page 1 is compared.
        await(() -> names(grid).equals("保湿面霜,补水面膜,氨基酸洁面乳,紧致面霜,睡眠面膜,清洁泥面膜,控油洁面啫喱,面部精华液,面部按摩霜,舒缓面部喷雾,修护面霜,面部高光粉,"));
        // Each click on sale gives a different order: the first click reverses the list, and the
        // second swaps only the first two goods of the default order.
        back.findViewById(R.id.sale).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> names(grid).equals("面部遮瑕膏,面部高光粉,修护面霜,舒缓面部喷雾,面部按摩霜,面部精华液,控油洁面啫喱,清洁泥面膜,睡眠面膜,紧致面霜,氨基酸洁面乳,保湿面霜,"));
        back.findViewById(R.id.sale).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> names(grid).equals("补水面膜,保湿面霜,氨基酸洁面乳,紧致面霜,睡眠面膜,清洁泥面膜,控油洁面啫喱,面部精华液,面部按摩霜,舒缓面部喷雾,修护面霜,面部高光粉,"));
        // Price sorting puts the cheapest first; the next page must keep that order and append
        // after it.
        back.findViewById(R.id.price).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        final String cheap = "舒缓面部喷雾,控油洁面啫喱,氨基酸洁面乳,睡眠面膜,清洁泥面膜,面部按摩霜,补水面膜,面部遮瑕膏,面部高光粉,保湿面霜,修护面霜,紧致面霜,";
        await(() -> names(grid).equals(cheap));
        // pulling up appends page 2, the last and dearest of the 13
        final ViewGroup refresh = back.findViewById(R.id.refresh_view);
        // Scrolling by the grid's height puts the list at its end, so the -300 pull asks for page
        // 2.
        refresh.getChildAt(0).scrollTo(0, grid.getHeight());
        pull(refresh, -300);
        // The third child of the refresh layout must show the no-more text once the 13th good,
        // alone on page 2, has been appended.
        await(() -> "没有更多了".equals(text(refresh.getChildAt(2))));
        await(() -> names(grid).equals(cheap + "面部精华液,"));

        // back on the search page: the word is in the history, and the server counts it among the hot words
        controller.pause().resume();
        final ViewGroup history = search.findViewById(R.id.history);
        assertEquals("面", text(history.getChildAt(0)));
        await(() -> hot.getChildCount() == 6 && "面".equals(text(hot.getChildAt(5))));
        hot.getChildAt(0).performClick();
        assertEquals("面膜", shadowOf(search).getNextStartedActivity().getStringExtra("key"));
        history.getChildAt(0).performClick();
        assertEquals("面", shadowOf(search).getNextStartedActivity().getStringExtra("key"));
    }

    private static String text(View tag) {
        return ((TextView) tag).getText().toString();
    }

    /**
     * Returns an empty string for an empty grid, so an await on a full list keeps waiting until
     * the cells are bound.
     */
    private static String names(GridView grid) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) s.append(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText()).append(',');
        return s.toString();
    }
}
