/*
 * Exercises the goods detail screen GoodActivity against the shop server. open() builds the screen
 * for a goods id and waits until the name and the recommended grid are filled. The main test
 * follows good 1 through several steps: favourites, the add-to-cart sheet's spec and quantity, the
 * cart read straight from the server over OkHttp, buying, sharing, and paging the recommended
 * list. The other two tests cover a good the server refuses and adding to the cart with nobody
 * logged in.
 */
package com.example.administrator.kenaiya.kenaiya.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.ui.ImagePagerActivity;
import com.example.administrator.kenaiya.kenaiya.login.LoginActivity;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodActivityTest extends ShopTestCase {
    private GoodActivity open(String id) throws Exception {
        final GoodActivity good = Robolectric.buildActivity(GoodActivity.class, new Intent().putExtra("id", id)).setup().get();
        // Idling one second lets the requests started during setup go out; await then runs the
        // looper until their answers are shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both conditions are needed, because a filled name alone does not mean the recommended
        // grid has children yet.
        await(() -> text(good.findViewById(R.id.layout), R.id.name).length() > 0 && ((GridView) good.findViewById(R.id.gridview)).getChildCount() > 0);
        return good;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // Returns the latest PopupWindow the application has shown; the cart sheet and the share
        // panel are both read through it, so each read must come after the click that shows it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void detailShowsTheGoodAndFavouritesCartsBuysAndShares() throws Exception {
        // User 1 starts with good 1 favourited, so the label reads 已收藏 before any click.
        loginSeededUser();
        final GoodActivity good = open("1");
        final View page = good.findViewById(R.id.layout);
        assertEquals("保湿面霜", text(page, R.id.name));
        assertEquals("¥128.00", text(page, R.id.new_price));
        assertEquals("50g", text(page, R.id.specText));
        assertEquals("·七天无理由退换", text(((ViewGroup) good.findViewById(R.id.service)).getChildAt(1), R.id.service));
        assertEquals("已收藏", text(page, R.id.is_collection_Text));
        ViewPager pictures = (ViewPager) ((ViewGroup) good.findViewById(R.id.banner)).getChildAt(0);
        // Clicking the first banner picture opens ImagePagerActivity at index 0 with the good's
        // two picture URLs.
        pictures.getChildAt(0).performClick();
        Intent pager = shadowOf(good).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(0, pager.getIntExtra("image_index", -1));
        assertEquals(2, pager.getStringArrayListExtra("image_urls").size());

        // The click undoes the favourite; reopening good 1 then shows the change came back from
        // the server, not only from the label.
        good.findViewById(R.id.shoucanglay).performClick();
        await(() -> "收藏".equals(text(page, R.id.is_collection_Text)));
        assertEquals("收藏", text(open("1").findViewById(R.id.layout), R.id.is_collection_Text));

        good.findViewById(R.id.addcar).performClick();
        final View sheet = popup().getContentView();
        ((ViewGroup) sheet.findViewById(R.id.specs)).getChildAt(1).performClick();
        // Choosing the second spec updates both the chosen-spec label and the sheet's price to
        // that spec.
        assertEquals("已选：100g", text(sheet, R.id.choosespec));
        assertEquals("¥228.00", text(sheet, R.id.popprice));
        // a cleared quantity counts as none: minus asks for one at least, plus gives one
        ((TextView) sheet.findViewById(R.id.num)).setText("");
        sheet.findViewById(R.id.subtv).performClick();
        assertEquals("最少一个", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.addtv).performClick();
        assertEquals("1", text(sheet, R.id.num));
        // From 1, a second plus gives 2, which together with spec 102 is what the cart must then
        // hold.
        sheet.findViewById(R.id.addtv).performClick();
        sheet.findViewById(R.id.addcar).performClick();
        await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // The cart is fetched from the server directly with user 1's token, so the assertion
        // checks what the server stored rather than what the screen shows.
        String cart = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "pho/cart/cart")
                .post(new FormBody.Builder().add("token", "demo-token-1").build()).build()).execute().body().string();
        // The raw JSON must hold the spec id, good id and quantity in exactly this order and
        // spacing; the whole body is the failure message.
        assertTrue(cart, cart.contains("\"guige_id\":102,\"good_id\":1,\"num\":2"));

        sheet.findViewById(R.id.buyTv).performClick();
        // started() runs the looper until the buy click has started an activity, since this need
        // not happen during the click itself.
        Intent order = started(good);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the chosen spec and the quantity as strings.
        assertEquals("102", order.getStringExtra("specs_id"));
        assertEquals("2", order.getStringExtra("num"));

        good.findViewById(R.id.share_tv).performClick();
        assertTrue(popup().isShowing());
        // Choosing wechat2 on the share panel must end with the 取消 toast.
        popup().getContentView().findViewById(R.id.wechat2).performClick();
        assertEquals("取消", ShadowToast.getTextOfLatestToast());

        // the recommended goods: 12 by sales, and pulling up appends the other 6
        final GridView recommended = good.findViewById(R.id.gridview);
        assertEquals(12, recommended.getChildCount());
        ViewGroup refresh = good.findViewById(R.id.refresh_view);
        // The refresh layout's first child is scrolled to the grid's bottom so the list is at its
        // end, where the upward drag of -300 pixels loads more.
        refresh.getChildAt(0).scrollTo(0, recommended.getBottom());
        pull(refresh, -300);
        await(() -> recommended.getChildCount() == 18);
        // Index 11 is the last of the first 12 goods and index 12 the first appended one, so the
        // order across the two pages is checked.
        assertEquals("控油洁面啫喱", text(recommended.getChildAt(11), R.id.name));
        assertEquals("面部精华液", text(recommended.getChildAt(12), R.id.name));
        // Clicking a recommended good reloads this same activity with that good, and the share
        // field changes to match it.
        recommended.performItemClick(recommended.getChildAt(0), 0, 0);
        await(() -> "浓缩洗衣液".equals(text(page, R.id.name)));
        assertEquals("http://web.shop.example/?good_id=7", ReflectionHelpers.getField(good, "share"));
    }

    @Test
    public void aGoodOffSaleShowsTheServersWord() throws Exception {
        loginSeededUser();
        // Good 9 is off sale; the screen's only outcome checked here is the server's message shown
        // as a toast.
        Robolectric.buildActivity(GoodActivity.class, new Intent().putExtra("id", "9")).setup();
        await(() -> "商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addingToTheCartAsksWhoIsBuying() throws Exception {
        // Without loginSeededUser, the add-to-cart click starts LoginActivity instead of showing
        // the spec sheet.
        GoodActivity good = open("1");
        good.findViewById(R.id.addcar).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(good).getNextStartedActivity().getComponent().getClassName());
    }
}
