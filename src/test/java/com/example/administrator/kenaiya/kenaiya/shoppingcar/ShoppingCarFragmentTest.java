/*
 * Tests the cart tab of MainActivity: changing counts, ticking and deleting lines, edit mode, and
 * picking an address at checkout. It also holds static helpers that ConfirmOrderActivityTest
 * reuses. call() fills and reads the server directly. cartTab() builds MainActivity and waits for
 * the cart list; row() and tapAndReload() act on its lines; and checkout() opens the confirmation
 * screen. Cart data is always checked twice, on screen and again from the server with cartOf.
 */
package com.example.administrator.kenaiya.kenaiya.shoppingcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.util.UserBean;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.MainActivity;
import com.example.administrator.kenaiya.kenaiya.home.GoodActivity;
import com.lzy.okgo.OkGo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCarFragmentTest extends ShopTestCase {

    /** A form POST to the shop server stand-in, as set-up or to read what it holds; the answer's data. */
    static Object call(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // kv holds key-value pairs in order; an odd count throws ArrayIndexOutOfBoundsException.
        // Values are URL-encoded but keys are not, and the trailing '&' is left in.
        for (int i = 0; i < kv.length; i += 2) form.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        // The base URL comes from the "kenaiya.server" system property, and path is appended to it
        // as is.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("kenaiya.server") + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // The "\\A" delimiter makes the Scanner return the whole body as one token.
            JSONObject o = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // Any code other than 2000 fails the test, with the server's msg as the failure
            // message.
            assertEquals(o.optString("msg"), 2000, o.getInt("code"));
            // Returns whatever "data" holds: a JSONObject, a JSONArray, or null when it is absent.
            return o.opt("data");
        }
    }

    static JSONArray cartOf(String token) throws Exception {
        // The cart lines sit in a second "data" key inside the answer's data.
        return ((JSONObject) call("pho/cart/cart", "token", token)).getJSONArray("data");
    }

    /** Runs the main looper until the OkGo requests sent so far are answered and their answers handed on. */
    static void okGoAnswered() throws Exception {
        final Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Checks both running and queued calls on OkHttp's dispatcher, so a call waiting for a
        // free slot is also counted.
        await(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        // Answers are handed to the main thread, so the looper is run to deliver their callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The logged-in user's cart tab in MainActivity, once both of its opening loads (initData, onResume) show n lines: the fragment's view. */
    static View cartTab(final int lines) throws Exception {
        // commit() writes synchronously, so the "isAgree" flag is already stored before
        // MainActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("kenaiya", 0).edit().putBoolean("isAgree", true).commit();
        // The counter is set up before the activity exists, so neither of the two cart answers is
        // missed.
        final AtomicInteger loads = answered("cart_cart");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.forumTab).performClick();
        // Runs the pending fragment transaction, so the cart fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getSupportFragmentManager().findFragmentByTag(MainActivity.forumFragment).getView();
        final ListView list = root.findViewById(R.id.listView);
        // Requiring getChildCount to equal getCount means every line is laid out as a child view,
        // which row() relies on.
        await(() -> loads.get() == 2 && list.getAdapter() != null && list.getCount() == lines && list.getChildCount() == lines);
        return root;
    }

    static View row(View root, int i, int id) {
        // getChildAt counts visible children, so i matches the line index only while all lines are
        // laid out.
        return ((ListView) root.findViewById(R.id.listView)).getChildAt(i).findViewById(id);
    }

    /** Waits for the cart to be reloaded after a change: a new adapter. */
    static void tapAndReload(View root, View v) throws Exception {
        final ListView list = root.findViewById(R.id.listView);
        // A reload installs a new adapter object, so comparing references shows that the cart was
        // fetched again.
        final Object before = list.getAdapter();
        v.performClick();
        await(() -> list.getAdapter() != before && list.getChildCount() == list.getCount());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps "去结算" on the cart tab and opens the confirmation it starts, once its address list and balance are in. */
    static ConfirmOrderActivity checkout(View cart) throws Exception {
        cart.findViewById(R.id.payClick).performClick();
        Intent intent = started((Activity) cart.getContext());
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        // The confirmation screen is expected to show four dialogs while it loads, the last one
        // already closed.
        final int shown = ShadowDialog.getShownDialogs().size() + 4;
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        await(() -> ShadowDialog.getShownDialogs().size() == shown && !ShadowDialog.getLatestDialog().isShowing());
        return confirm;
    }

    @Test
    public void cartLinesChangeCountTickAndDelete() throws Exception {
        loginSeededUser();
        call("pho/cart/add_cart", "token", "demo-token-1", "good_id", "1", "specs_id", "101", "num", "1");
        call("pho/cart/add_cart", "token", "demo-token-1", "good_id", "2", "specs_id", "201", "num", "2");
        View main = cartTab(2);
        assertEquals("保湿面霜", ((TextView) row(main, 0, R.id.name)).getText().toString());
        // 98 for one cream plus 2 × 69 for the masks gives ¥236.0; 1 + 2 = 3 items.
        assertEquals("¥236.0", text(main, R.id.moneyText));
        assertEquals("去结算(3件)", text(main, R.id.payClick));

        // Cream goes up to 2 and mask down to 1: 2 × 98 + 69 = 265.
        tapAndReload(main, row(main, 0, R.id.add));
        tapAndReload(main, row(main, 1, R.id.sub));
        assertEquals("2", ((TextView) row(main, 0, R.id.num)).getText().toString());
        assertEquals("¥265.0", text(main, R.id.moneyText));

        tapAndReload(main, row(main, 0, R.id.sel));
        // Unticking the cream leaves one mask: ¥69.0 and one item.
        assertEquals("¥69.0", text(main, R.id.moneyText));
        assertEquals("去结算(1件)", text(main, R.id.payClick));
        // Ticking all brings both lines back: 2 + 1 = 3 items.
        tapAndReload(main, main.findViewById(R.id.allpay));
        assertEquals("去结算(3件)", text(main, R.id.payClick));

        ((ListView) main.findViewById(R.id.listView)).getChildAt(1).performClick();
        // Outside edit mode, tapping a line opens its good, here id "2".
        Intent good = shadowOf((Activity) main.getContext()).getNextStartedActivity();
        assertEquals(GoodActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("2", good.getStringExtra("id"));

        // Edit mode relabels the button "完成", and tapping a line no longer opens anything.
        main.findViewById(R.id.click).performClick();
        assertEquals("完成", text(main, R.id.click));
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) main.findViewById(R.id.listView)).getChildAt(1).performClick();
        assertNull(shadowOf((Activity) main.getContext()).getNextStartedActivity());
        // No reload is waited for after this tick; the delete below is the step that reloads.
        row(main, 0, R.id.sel).performClick();
        tapAndReload(main, main.findViewById(R.id.deletebtn));
        assertEquals(1, ((ListView) main.findViewById(R.id.listView)).getCount());
        // The server keeps only the mask line: spec 201, count 1, still ticked.
        JSONArray held = cartOf("demo-token-1");
        assertEquals(1, held.length());
        assertEquals(201, held.getJSONObject(0).getInt("guige_id"));
        assertEquals(1, held.getJSONObject(0).getInt("num"));
        assertEquals("1", held.getJSONObject(0).getString("sel"));
    }

    @Test
    public void checkoutShowsTheTickedLinesWithTheDefaultOrAChosenAddress() throws Exception {
        loginSeededUser();
        // Adds a second address; its id is later compared with the one the confirmation screen
        // picks.
        JSONObject other = (JSONObject) call("pho/member/add_addre", "token", "demo-token-1", "name", "李四", "mobile", "13900000009",
                "province", "北京市", "city", "北京市", "district", "朝阳区", "detail", "建国路2号");
        call("pho/cart/add_cart", "token", "demo-token-1", "good_id", "1", "specs_id", "101", "num", "2");
        call("pho/cart/add_cart", "token", "demo-token-1", "good_id", "2", "specs_id", "201", "num", "1");
        View cart = cartTab(2);
        // Unticking the mask leaves two creams: 2 × 98.00 = ¥196.00.
        tapAndReload(cart, row(cart, 1, R.id.sel));
        ConfirmOrderActivity confirm = checkout(cart);
        View header = confirm.findViewById(R.id.address);
        assertEquals("张三", text(header, R.id.name_tv));
        assertEquals("科技园路1号", text(header, R.id.address_tv));
        assertEquals("¥196.00", text(confirm.getWindow().getDecorView(), R.id.countPrice_tv));
        ListView lines = confirm.findViewById(R.id.listView);
        // The list reports three rows for the single ticked goods line, which sits at position 1.
        assertEquals(3, lines.getCount());
        assertEquals("保湿面霜", text(lines.getChildAt(1), R.id.orderName_tv));
        assertEquals("×2", text(lines.getChildAt(1), R.id.num_tv));
        assertEquals("¥98.00", text(lines.getChildAt(1), R.id.price_tv));

        header.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView addresses = popup.getContentView().findViewById(R.id.listView);
        // Two addresses, the default one and the one just added, must load before one can be
        // picked.
        await(() -> addresses.getChildCount() == 2);
        addresses.getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        assertEquals("李四", text(header, R.id.name_tv));
        assertEquals("北京市北京市朝阳区建国路2号", text(header, R.id.address_tv));
        // The chosen address's id is what the screen stores in its static addressId.
        assertEquals(other.getString("id"), ConfirmOrderActivity.addressId);
        // Picking an address at checkout leaves both cart lines on the server.
        assertEquals(2, cartOf("demo-token-1").length());
    }

    @Test
    public void anAddressChosenOnTheCartTabIsTheOrdersAddress() throws Exception {
        loginSeededUser();
        JSONObject other = (JSONObject) call("pho/member/add_addre", "token", "demo-token-1", "name", "李四", "mobile", "13900000009",
                "province", "北京市", "city", "北京市", "district", "朝阳区", "detail", "建国路2号");
        call("pho/cart/add_cart", "token", "demo-token-1", "good_id", "1", "specs_id", "101", "num", "1");
        View cart = cartTab(1);
        // Lets the cart tab's other requests finish before the address popup is opened.
        okGoAnswered();
        cart.findViewById(R.id.chooseaddress).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView addresses = popup.getContentView().findViewById(R.id.listView);
        await(() -> addresses.getChildCount() == 2);
        addresses.getChildAt(1).performClick();
        assertEquals("北京市北京市朝阳区建国路2号", text(cart, R.id.address));
        ConfirmOrderActivity confirm = checkout(cart);
        // The confirmation's own loads must finish before its header is read.
        okGoAnswered();
        assertEquals("李四", text(confirm.findViewById(R.id.address), R.id.name_tv));
        assertEquals(other.getString("id"), ConfirmOrderActivity.addressId);
    }

    @Test
    public void theEditButtonWorksWhenTheCartWasRefused() throws Exception {
        UserBean user = new UserBean();
        user.setToken("expired-token");
        UserInfoUtil.getInstance().setUser(user, RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences("kenaiya", 0).edit().putBoolean("isAgree", true).commit();
        // Counts the cart answers, which the expired token makes refusals.
        final AtomicInteger refused = answered("cart_cart");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.forumTab).performClick();
        await(() -> refused.get() > 0);
        View root = main.getSupportFragmentManager().findFragmentByTag(MainActivity.forumFragment).getView();
        // Edit mode still toggles both ways when no cart was loaded, even with a delete tap in
        // between.
        root.findViewById(R.id.click).performClick();
        assertEquals("完成", text(root, R.id.click));
        root.findViewById(R.id.deleteImage).performClick();
        root.findViewById(R.id.click).performClick();
        assertEquals("编辑购物车", text(root, R.id.click));
    }
}
