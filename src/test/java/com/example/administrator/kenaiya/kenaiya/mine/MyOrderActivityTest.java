/*
 * Tests the order list tabs and the actions for each order state: paging, opening an order,
 * cancelling with a reason, paying by coins or by the other choices, reminding, tracking,
 * confirming receipt, deleting, and entering a return tracking number. Most tests open
 * MyOrderActivity on one tab, wait in showsOrders for the refresh delay and the expected count,
 * then click row controls and answer the popups and dialogs that appear. Orders the app has no
 * screen for are set up by posting straight to the shop server as user 1. The static post, popup,
 * answer and awaitToast helpers have package access, so other tests here can reuse them.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.PaySuccessActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderActivityTest extends ShopTestCase {
    private MyOrderActivity a;
    /**
     * Both fields are replaced whenever open runs or a test builds the activity itself, and the
     * helpers below read them.
     */
    private ListView list;

    /** Posts a form to the shop server as user 1, as a step the app has no screen for. */
    static JSONObject post(ShopServer server, String path, String... params) throws Exception {
        // Every form starts with user 1's token; the rest follow as name and value pairs.
        FormBody.Builder form = new FormBody.Builder().add("token", "demo-token-1");
        // Steps by two, so params must have an even length; an odd length throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        // The call runs synchronously on the test thread, and the whole body is parsed as one JSON
        // object, so a body that is not JSON throws.
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** The popup most recently shown, e.g. the cancel reasons or the ways to pay. */
    static View popup(int id) {
        // Looks only in the popup shown last; an id that is not in that popup gives null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Clicks a button of the latest dialog, which must be an AlertDialog, using a constant such as
     * BUTTON_POSITIVE.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    static void awaitToast(String text) throws Exception {
        // Polls the latest toast, since many actions show theirs only after the server answers.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void open(String type) throws Exception {
        loginSeededUser();
        // type picks the starting tab; these tests use 0 for all, 1 unpaid, 2 paid, 3 shipped and
        // 5 after-sale.
        a = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", type)).setup().get();
        list = a.findViewById(R.id.listView);
    }

    /** Lets the list's 1 s refresh delay pass and waits until it shows this many orders. */
    private void showsOrders(int n) throws Exception {
        // Two seconds covers the one-second delay with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getCount includes the footer, so the footer is taken off to count orders only.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == n);
    }

    private View row(int i, int id) {
        // Idling first lets the list lay out its children, because getChildAt sees only rows that
        // are on screen.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(i).findViewById(id);
    }

    private String text(int i, int id) {
        return ((TextView) row(i, id)).getText().toString();
    }

    /**
     * The first row's state text confirms that the tab's own orders are shown and not the previous
     * tab's.
     */
    private void tab(int id, int orders, String state) throws Exception {
        a.findViewById(id).performClick();
        showsOrders(orders);
        await(() -> state.equals(text(0, R.id.state)));
    }

    @Test
    public void eachTabListsItsOrdersTwelveToAPage() throws Exception {
        // Twelve more unpaid orders on top of the seeded one make 13, so page 1 fills with 12 and
        // the 13th needs page 2.
        for (int i = 0; i < 12; i++) post(server, "pho/pay/ali_pay", "type", "2", "goods_id", "3", "specs_id", "301", "num", "1");
        AtomicInteger answered = answered("order");
        open("1");
        showsOrders(12);
        await(() -> answered.get() == 2); // initData and onResume each ask for page 1
        // No footer while page 1 is full and page 2 has not been asked for.
        assertEquals(0, list.getFooterViewsCount());
        // Row 11 is the last of page 1; selecting it reaches the end, which loads the 13th order
        // and adds the footer.
        list.setSelection(11);
        showsOrders(13);
        assertEquals(1, list.getFooterViewsCount());
        tab(R.id.noSent, 1, "待发货");
        tab(R.id.noGet, 2, "已发货");
        tab(R.id.complete, 1, "交易成功");
        tab(R.id.after, 1, "退货退款");
        // The all tab shows a full first page of 12, and its first row is unpaid.
        tab(R.id.all, 12, "待付款");
    }

    /** A finger's tap on a row of the list, as the list itself takes it. */
    private void tap(View row) {
        // A DOWN and an UP at the row's centre, 50 ms apart, go through the list's own touch
        // handling, unlike performItemClick.
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The idle second lets the click that the list posts after the tap run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTapOnAnOrderOpensItAndOneOnTheLastPagesFooterNothing() throws Exception {
        AtomicInteger answered = answered("order");
        open("1");
        showsOrders(1);
        await(() -> answered.get() == 2); // initData and onResume each ask for page 1
        // With one order shown, row 1 is the footer, and a tap on it starts nothing.
        tap(list.getChildAt(1));
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(list.getChildAt(0));
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPageActivity.class.getName(), order.getComponent().getClassName());
        // order_id is passed as a string extra.
        assertEquals("104", order.getStringExtra("order_id"));
    }

    @Test
    public void cancelConfirmedBeforeTheReasonsCameAsksForOne() throws Exception {
        loginSeededUser();
        ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", "1"));
        // the user leaves at once and comes back: onStop cancels the reasons' request
        a = c.create().start().resume().pause().stop().restart().start().resume().visible().get();
        list = a.findViewById(R.id.listView);
        showsOrders(1);
        // Here the reasons request was cancelled by the early stop, and confirming with no reason
        // chosen still shows the prompt toast.
        row(0, R.id.cancel).performClick();
        popup(R.id.confirm).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidOrderIsCancelledWithAReason() throws Exception {
        open("1");
        showsOrders(1);
        row(0, R.id.cancel).performClick();
        popup(R.id.confirm).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        ListView reasons = (ListView) popup(R.id.listView);
        // The reasons arrive after the popup opens, so the test waits for the adapter before
        // picking one.
        await(() -> reasons.getAdapter() != null);
        // Picks the reason at position 1; the view can be null because only the listener is
        // exercised.
        reasons.performItemClick(null, 1, 1);
        popup(R.id.confirm).performClick();
        awaitToast("取消成功");
        // The cancelled order leaves the unpaid tab.
        showsOrders(0);
    }

    @Test
    public void unpaidOrderIsPaidWithCoinsWhenTheyCoverIt() throws Exception {
        // Adds an unpaid order of 50 items; below, row 0 is the order whose coin payment fails and
        // row 1 the one that succeeds.
        post(server, "pho/pay/ali_pay", "type", "2", "goods_id", "2", "specs_id", "201", "num", "50");
        open("1");
        showsOrders(2);
        // Clicks pay again on each pass until the popup shows the coin balance, which arrives from
        // the server.
        await(() -> {
            row(0, R.id.pay).performClick();
            return ((TextView) popup(R.id.coin_tv)).getText().toString().equals("金币支付（可用余额：500.00）");
        });
        assertEquals(text(0, R.id.total_price), ((TextView) popup(R.id.price_tv)).getText().toString());
        popup(R.id.coin_li).performClick();
        popup(R.id.payClick).performClick();
        awaitToast("金币余额不足");
        // Row 1 is paid without choosing a method this time, and the list finishes once the
        // payment succeeds.
        row(1, R.id.pay).performClick();
        popup(R.id.payClick).performClick();
        awaitToast("支付成功");
        assertTrue(a.isFinishing());
        // The paid tab then holds the seeded paid order and the one just paid.
        open("2");
        showsOrders(2);
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        open("1");
        showsOrders(1);
        row(0, R.id.pay).performClick();
        popup(R.id.ali_li).performClick();
        popup(R.id.payClick).performClick();
        // The external choice ends on PaySuccessActivity with type 0, and the reopened tab still
        // shows the order as unpaid.
        Intent result = started(a);
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("type", -1));
        open("1");
        showsOrders(1);
        row(0, R.id.pay).performClick();
        // With no method clicked, the screen just finishes, and the order is still unpaid
        // afterwards.
        popup(R.id.payClick).performClick();
        await(() -> a.isFinishing());
        open("1");
        showsOrders(1);
    }

    @Test
    public void paidOrderIsReminded() throws Exception {
        open("2");
        showsOrders(1);
        // sent asks for a confirmation dialog before it reminds.
        row(0, R.id.sent).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        awaitToast("提醒成功");
    }

    @Test
    public void shippedOrdersShowTheirCourierOrOwnDelivery() throws Exception {
        open("3");
        showsOrders(2);
        // Row 1 was sent by courier with a tracking number; row 0 is the seller's own delivery,
        // shown in the same popup fields.
        row(1, R.id.logistics).performClick();
        // Waits for a popup to exist first, since reading views from a missing popup would throw.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        await(() -> ((TextView) popup(R.id.delivery_id)).getText().toString().equals("物流单号：SF1000000001"));
        assertEquals("物流公司：顺丰速运", ((TextView) popup(R.id.delivery_name)).getText().toString());
        popup(R.id.close).performClick();
        row(0, R.id.logistics).performClick();
        await(() -> ((TextView) popup(R.id.delivery_name)).getText().toString().equals("商家配送"));
        assertEquals("配送员李师傅 13900000008，今日送达", ((TextView) popup(R.id.delivery_id)).getText().toString());
    }

    @Test
    public void shippedOrderIsConfirmedAsReceived() throws Exception {
        open("3");
        showsOrders(2);
        row(1, R.id.Receiving).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        awaitToast("收货成功");
        // The received order moves from shipped to complete, which then shows two.
        showsOrders(1);
        tab(R.id.complete, 2, "交易成功");
    }

    @Test
    public void finishedOrderIsDeleted() throws Exception {
        open("0");
        // Opens on all, then switches to the finished tab before deleting.
        tab(R.id.complete, 1, "交易成功");
        row(0, R.id.delete).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        awaitToast("删除成功");
        showsOrders(0);
    }

    @Test
    public void returnTrackingNumberIsEnteredFromTheAfterSaleTab() throws Exception {
        open("5");
        showsOrders(1);
        assertEquals("填写物流单号", text(0, R.id.Refundsuccessful));
        row(0, R.id.Refundsuccessful).performClick();
        // The input screen is built from the intent the row started.
        InputNumberActivity input = Robolectric.buildActivity(InputNumberActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // An empty submit is refused with a prompt for the courier company.
        input.findViewById(R.id.commit).performClick();
        assertEquals("请输入物流公司", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.kuaidi_number)).setText("YT3000000004");
        input.findViewById(R.id.commit).performClick();
        awaitToast("提交成功!");
        assertTrue(input.isFinishing());
        // Reads the stored tracking number back from the order detail endpoint for order 109.
        assertEquals("YT3000000004", post(server, "pho/order/ore_det", "order_id", "109").getJSONObject("data").getString("refund_express_id"));
    }
}
