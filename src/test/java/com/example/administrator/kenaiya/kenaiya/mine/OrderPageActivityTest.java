/*
 * Exercises the order detail screen (OrderPageActivity) against orders 104 to 108, which start
 * unpaid (104), paid but not sent (105), sent by courier (106), delivered by the shop itself (107)
 * and finished (108). Each test opens an order by passing its id as the "order_id" extra and reads
 * the list's three rows. It checks which state panels and footer buttons are visible, taps an
 * action, and then reopens the same id to see the change the server kept. The popup, awaitToast
 * and answer helpers come from MyOrderActivityTest.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.example.administrator.kenaiya.kenaiya.mine.MyOrderActivityTest.answer;
import static com.example.administrator.kenaiya.kenaiya.mine.MyOrderActivityTest.awaitToast;
import static com.example.administrator.kenaiya.kenaiya.mine.MyOrderActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPageActivityTest extends ShopTestCase {
    /**
     * Always the screen built by the latest start call. Tests read isFinishing on it after an
     * action, and every open replaces it along with header, line and footer.
     */
    private OrderPageActivity a;
    private View header, line, footer;

    private OrderPageActivity start(Intent intent) {
        loginSeededUser();
        // start logs in again before each build, so reopening an order after an action uses a
        // logged-in session.
        return a = Robolectric.buildActivity(OrderPageActivity.class, intent).setup().get();
    }

    /** Opens the order's detail and waits for it: the list's header, its one goods line and its footer. */
    private void open(String orderId) throws Exception {
        ListView list = start(new Intent().putExtra("order_id", orderId)).findViewById(R.id.listView);
        // The adapter only appears once the detail has loaded, so reading rows before this point
        // would fail.
        await(() -> list.getAdapter() != null);
        // Positions 0, 1 and 2 hold only for an order with a single goods line.
        header = list.getAdapter().getView(0, null, list);
        line = list.getAdapter().getView(1, null, list);
        footer = list.getAdapter().getView(2, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean shows(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheOrderWithItsStateAddressLinesAndTimes() throws Exception {
        open("105");
        // The title sits in the activity's window, not in any list row, so it is looked up from
        // the decor view.
        assertEquals("订单详情", text(a.getWindow().getDecorView(), R.id.head_title));
        assertTrue(shows(header, R.id.noSentLay) && !shows(header, R.id.noPayLay) && !shows(header, R.id.wuliu));
        assertEquals("张三 13800000001", text(header, R.id.add_name) + " " + text(header, R.id.mobile));
        assertTrue(text(header, R.id.detail).endsWith("科技园路1号"));
        // The line total of 196.00 is two units at 98.00 each, the face cream's price in the
        // checkout tests.
        assertEquals("保湿面霜 规格: 50g ×2 196.00", text(line, R.id.name1) + " " + text(line, R.id.guige1) + " "
                + text(line, R.id.num1) + " " + text(line, R.id.price1));
        assertEquals("196.00", text(footer, R.id.total_prices));
        assertTrue(text(footer, R.id.order_no).length() > 0 && text(footer, R.id.create_time).length() > 0
                && text(footer, R.id.pay_time).length() > 0);
        // A paid order that has not been sent offers after-sale service and a refund, but no
        // delete.
        assertTrue(shows(footer, R.id.after) && shows(footer, R.id.refund) && !shows(footer, R.id.delete));
    }

    @Test
    public void shippedOrderShowsItsCourierOrTheShopsOwnDelivery() throws Exception {
        open("106");
        assertTrue(shows(header, R.id.wuliu) && !shows(header, R.id.merchant_view) && shows(footer, R.id.noGet));
        assertEquals("顺丰速运 SF1000000001", text(header, R.id.delivery_name) + " " + text(header, R.id.delivery_id));
        // Reopening rebuilds the activity and replaces every field, so the asserts below read
        // order 107 only.
        open("107");
        assertTrue(!shows(header, R.id.wuliu) && shows(header, R.id.merchant_view));
        assertEquals("商家配送", text(header, R.id.merchant_title));
        assertEquals("配送员李师傅 13900000008，今日送达", text(header, R.id.merchant_content));
    }

    @Test
    public void unpaidOrderIsPaidWithCoinsAndLeftUnpaidByAlipayAndWechat() throws Exception {
        open("104");
        footer.findViewById(R.id.pay).performClick();
        popup(R.id.ali_li).performClick();
        popup(R.id.payClick).performClick();
        Intent result = started(a);
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        // The Alipay path reaches PaySuccessActivity with type 0, and the order is still unpaid
        // afterwards.
        assertEquals(0, result.getIntExtra("type", -1));
        open("104");
        footer.findViewById(R.id.pay).performClick();
        // No way to pay is picked here, so the popup's own default is used. The screen finishes,
        // and the check below shows the order still waiting for payment.
        popup(R.id.payClick).performClick();
        await(() -> a.isFinishing());
        open("104");
        assertTrue(shows(header, R.id.noPayLay));
        footer.findViewById(R.id.pay).performClick();
        popup(R.id.coin_li).performClick();
        popup(R.id.payClick).performClick();
        awaitToast("支付成功");
        assertTrue(a.isFinishing());
        open("104");
        // Only the coin payment moves the order to the not-sent state and fills in its pay time.
        assertTrue(shows(header, R.id.noSentLay) && text(footer, R.id.pay_time).length() > 0);
    }

    @Test
    public void unpaidOrderIsCancelledWithAReason() throws Exception {
        open("104");
        footer.findViewById(R.id.cancel).performClick();
        ListView reasons = (ListView) popup(R.id.listView);
        // The list of reasons loads asynchronously, so the test waits for its adapter before
        // clicking the first reason.
        await(() -> reasons.getAdapter() != null);
        reasons.performItemClick(null, 0, 0);
        popup(R.id.confirm).performClick();
        awaitToast("取消成功");
        assertTrue(a.isFinishing());
        start(new Intent().putExtra("order_id", "104"));
        // A cancelled order can no longer be opened, and the screen reports that with this toast.
        awaitToast("订单不存在");
    }

    @Test
    public void shippedOrderIsConfirmedAsReceived() throws Exception {
        open("106");
        footer.findViewById(R.id.Receiving).performClick();
        awaitToast("收货成功");
        assertTrue(a.isFinishing());
        open("106");
        // After receipt is confirmed, the footer offers after-sale service and delete, and the
        // receive button is gone.
        assertTrue(shows(footer, R.id.after) && shows(footer, R.id.delete) && !shows(footer, R.id.noGet));
    }

    @Test
    public void finishedOrderIsDeleted() throws Exception {
        open("108");
        footer.findViewById(R.id.delete).performClick();
        // The positive button confirms the delete dialog; without it no request is sent.
        answer(AlertDialog.BUTTON_POSITIVE);
        awaitToast("删除成功");
        assertTrue(a.isFinishing());
        start(new Intent().putExtra("order_id", "108"));
        awaitToast("订单不存在");
    }

    @Test
    public void refundRequestIsWithdrawn() throws Exception {
        open("105");
        footer.findViewById(R.id.refund).performClick();
        // The refund button starts AfterSaleActivity, which is built here from that same intent so
        // it receives the order's extras.
        AfterSaleActivity after = Robolectric.buildActivity(AfterSaleActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Waits for the reason text to load before submitting, so the request carries that reason.
        await(() -> text(after.getWindow().getDecorView(), R.id.text1).equals("质量问题"));
        after.findViewById(R.id.ok_tv).performClick();
        await(() -> after.isFinishing());
        open("105");
        // While the refund is pending, the same order id opens with the refund title and the
        // refund panel.
        assertEquals("退款详情", text(a.getWindow().getDecorView(), R.id.head_title));
        assertTrue(shows(header, R.id.Refund_center));
        header.findViewById(R.id.logistics).performClick();
        // In this flow the negative button is the one that withdraws the request, as the "撤销成功"
        // toast that follows shows.
        answer(AlertDialog.BUTTON_NEGATIVE);
        awaitToast("撤销成功");
        assertTrue(a.isFinishing());
        open("105");
        // Withdrawing the refund puts the order back in the paid, not-sent state.
        assertTrue(shows(header, R.id.noSentLay));
    }
}
