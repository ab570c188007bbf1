/*
 * Tests the order confirmation screen (ConfirmOrderActivity) reached from the cart: paying with
 * coins, Alipay or WeChat, and tapping the address when the address list was refused. The cart is
 * filled straight through the server with call(). The screen is then reached by the shared cart
 * helpers from ShoppingCarFragmentTest. After each payment the tests ask the server for the
 * balance, the newest order of a status, and the cart, so results are checked on the server side
 * and not only on screen.
 */
package com.example.administrator.kenaiya.kenaiya.shoppingcar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.util.UserBean;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.mine.MyAddressListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.example.administrator.kenaiya.kenaiya.shoppingcar.ShoppingCarFragmentTest.call;
import static com.example.administrator.kenaiya.kenaiya.shoppingcar.ShoppingCarFragmentTest.cartOf;
import static com.example.administrator.kenaiya.kenaiya.shoppingcar.ShoppingCarFragmentTest.cartTab;
import static com.example.administrator.kenaiya.kenaiya.shoppingcar.ShoppingCarFragmentTest.checkout;
import static com.example.administrator.kenaiya.kenaiya.shoppingcar.ShoppingCarFragmentTest.row;
import static com.example.administrator.kenaiya.kenaiya.shoppingcar.ShoppingCarFragmentTest.tapAndReload;
import static com.example.administrator.kenaiya.kenaiya.shoppingcar.ShoppingCarFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfirmOrderActivityTest extends ShopTestCase {
    /**
     * Token of seeded user 1, used for calls made directly to the server.
     */
    private static final String T1 = "demo-token-1";

    /** Seeded user 1's cart with face cream 50g and a face mask, of which only the cream is ticked, checked out. */
    private static ConfirmOrderActivity checkoutCream() throws Exception {
        loginSeededUser();
        // Adds two cart lines: good 1 with spec 101 (the 98.00 face cream) and good 2 with spec
        // 201 (the mask).
        call("pho/cart/add_cart", "token", T1, "good_id", "1", "specs_id", "101", "num", "1");
        call("pho/cart/add_cart", "token", T1, "good_id", "2", "specs_id", "201", "num", "1");
        View cart = cartTab(2);
        // Cart lines start ticked, so tapping row 1's tick leaves only the cream selected.
        tapAndReload(cart, row(cart, 1, R.id.sel));
        return checkout(cart);
    }

    /** Opens the payment popup, picks a way to pay and confirms. */
    private static PopupWindow pay(ConfirmOrderActivity confirm, int way) {
        confirm.findViewById(R.id.payClick).performClick();
        // Taken as the newest popup in the whole application, so it must be read right after the
        // tap that opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(way).performClick();
        popup.getContentView().findViewById(R.id.payClick).performClick();
        return popup;
    }

    private static JSONObject newestOrder(String token, String status) throws Exception {
        // The first entry on page 1 of the orders of that status type.
        return ((JSONArray) call("pho/order/index", "token", token, "type", status, "page", "1")).getJSONObject(0);
    }

    private static String balance(String token) throws Exception {
        return ((JSONObject) call("pho/member/index", "token", token)).getString("money");
    }

    @Test
    public void coinPayMakesThePaidOrderAndLowersTheBalance() throws Exception {
        final ConfirmOrderActivity confirm = checkoutCream();
        PopupWindow popup = pay(confirm, R.id.coin_li);
        // The coin option shows the balance from before the purchase, 500.00.
        assertEquals("金币支付（可用余额：500.00）", text(popup.getContentView(), R.id.coin_tv));
        await(confirm::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // 500.00 − 98.00 = 402.00: only the ticked cream was bought.
        assertEquals("402.00", balance(T1));
        JSONObject order = newestOrder(T1, "2");
        assertEquals("保湿面霜", order.getString("good_name"));
        assertEquals("98.00", order.getString("total_price"));
        JSONArray cart = cartOf(T1);
        // The purchase removes only the bought line, leaving the unticked mask with spec 201.
        assertEquals(1, cart.length());
        assertEquals(201, cart.getJSONObject(0).getInt("guige_id"));
    }

    @Test
    public void coinPayShowsTheServersMsgWhenTheBalanceIsShort() throws Exception {
        // Switches to user 2 by storing a bean with that user's token.
        UserBean user = new UserBean();
        user.setToken("demo-token-2");
        UserInfoUtil.getInstance().setUser(user, RuntimeEnvironment.getApplication());
        // Gives user 2 an address before checking out.
        call("pho/member/add_addre", "token", "demo-token-2", "name", "李四", "mobile", "13800000002",
                "province", "北京市", "city", "北京市", "district", "朝阳区", "detail", "建国路2号");
        call("pho/cart/add_cart", "token", "demo-token-2", "good_id", "1", "specs_id", "101", "num", "1");
        ConfirmOrderActivity confirm = checkout(cartTab(1));
        pay(confirm, R.id.coin_li);
        // User 2 has 50.00, less than the cream's 98.00, so the server refuses and the screen
        // shows its msg while staying open.
        await(() -> "金币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isFinishing());
        assertEquals("50.00", balance("demo-token-2"));
        // Nothing changed on the server: no order of type "0", and the cart still holds its one
        // line.
        assertEquals(0, ((JSONArray) call("pho/order/index", "token", "demo-token-2", "type", "0", "page", "1")).length());
        assertEquals(1, cartOf("demo-token-2").length());
    }

    @Test
    public void alipayAnswersUnpaidAndPaySuccessShowsTheFailure() throws Exception {
        final ConfirmOrderActivity confirm = checkoutCream();
        pay(confirm, R.id.ali_li);
        Intent result = started(confirm);
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        PaySuccessActivity shown = Robolectric.buildActivity(PaySuccessActivity.class, result).setup().get();
        assertEquals("支付失败", text(shown.getWindow().getDecorView(), R.id.tv));
        // The order exists with status "1", but the balance is untouched, so it was left unpaid.
        assertEquals("保湿面霜", newestOrder(T1, "1").getString("good_name"));
        assertEquals("500.00", balance(T1));
    }

    @Test
    public void wechatPayHandsTheServersParamsToTheSdk() throws Exception {
        final ConfirmOrderActivity confirm = checkoutCream();
        pay(confirm, R.id.wechatPay_li);
        await(confirm::isFinishing);
        // WeChat pay starts no activity of the app's own.
        assertNull(shadowOf(confirm).getNextStartedActivity());
        boolean sent = false;
        // Looks for a sendReq line under the WeChat SDK's log tag as proof that the request
        // reached the SDK.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) sent |= l.msg.startsWith("sendReq");
        assertTrue(sent);
        assertEquals("保湿面霜", newestOrder(T1, "1").getString("good_name"));
        assertEquals("500.00", balance(T1));
    }

    @Test
    public void theAddressTapOpensTheAddressBookWhenTheListWasRefused() throws Exception {
        loginSeededUser();
        call("pho/cart/add_cart", "token", T1, "good_id", "1", "specs_id", "101", "num", "1");
        View cart = cartTab(1);
        cart.findViewById(R.id.payClick).performClick();
        // The checkout intent is taken while user 1 is still logged in.
        Intent intent = started((Activity) cart.getContext());
        UserBean expired = new UserBean();
        expired.setToken("expired-token");
        // The token is swapped before the confirmation screen is built, so the loads it makes are
        // answered with a refusal.
        UserInfoUtil.getInstance().setUser(expired, RuntimeEnvironment.getApplication());
        final int shown = ShadowDialog.getShownDialogs().size() + 4;
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // Waits until four more dialogs have been shown and the newest is closed, the same
        // condition checkout() uses.
        await(() -> ShadowDialog.getShownDialogs().size() == shown && !ShadowDialog.getLatestDialog().isShowing());
        confirm.findViewById(R.id.address).performClick();
        // With no address list loaded, the address tap opens the address book instead of the
        // popup.
        assertEquals(MyAddressListActivity.class.getName(), started(confirm).getComponent().getClassName());
    }
}
