/*
 * Robolectric tests for the coin balance screen: daily sign-in on a seven-day strip, the paged
 * record list, and the recharge screen it opens. The @Before method logs in the seeded user. open
 * then builds CoinBalanceActivity with a coin extra of 0 and waits until the strip, the list and
 * the server's balance have all arrived. dayIcon reads which drawable the strip's adapter binds
 * for a given day. choose taps a recharge option by its position among the list's laid-out
 * children.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.view.RefreshLayout;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.PaySuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CoinBalanceTest extends ShopTestCase {

    @Before
    public void login() {
        loginSeededUser();
    }

    private CoinBalanceActivity open() throws Exception {
        CoinBalanceActivity coins = Robolectric.buildActivity(CoinBalanceActivity.class, new Intent().putExtra("coin", "0")).setup().get();
        // Advancing the main looper clock by one second runs work the screen posts with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView strip = coins.findViewById(R.id.sign_in_list);
        TextView balance = coins.findViewById(R.id.coin_balance);
        // Waiting for the balance to differ from 0, the extra passed in, keeps later checks from
        // reading a value the server has not replaced yet.
        await(() -> strip.getAdapter().getItemCount() == 7 && ((ListView) coins.findViewById(R.id.listView)).getAdapter() != null
                && !balance.getText().toString().equals("0"));
        return coins;
    }

    /** The icon the strip draws for the day (1..7). */
    @SuppressWarnings("unchecked")
    private static int dayIcon(CoinBalanceActivity coins, int day) {
        RecyclerView strip = coins.findViewById(R.id.sign_in_list);
        // A holder is created and bound directly, so the result does not depend on which cells are
        // laid out. Position is day minus 1, so day 1 binds position 0.
        RecyclerView.ViewHolder cell = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(cell, day - 1);
        assertEquals(day + "天", ((TextView) cell.itemView.findViewById(R.id.day)).getText().toString());
        // getCreatedFromResId returns the drawable resource the icon was made from, which the
        // tests compare with weixuanzhong and xuanzhong.
        return shadowOf(((ImageView) cell.itemView.findViewById(R.id.status)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void signingInMarksTheDayAndAddsCoinsOnceADay() throws Exception {
        CoinBalanceActivity coins = open();
        assertEquals("500.00", ((TextView) coins.findViewById(R.id.coin_balance)).getText().toString());
        assertEquals(R.drawable.weixuanzhong, dayIcon(coins, 1));
        coins.findViewById(R.id.sign_in).performClick();
        // Signing in changes day 1's icon while day 2 keeps the unselected one. A second sign-in
        // on the same day is refused with a toast, which is awaited.
        await(() -> dayIcon(coins, 1) == R.drawable.xuanzhong);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.weixuanzhong, dayIcon(coins, 2));
        coins.findViewById(R.id.sign_in).performClick();
        await(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening shows 501.00, which is 500.00 plus the 1.00 reward for day 1, and the first
        // record row lists that reward.
        CoinBalanceActivity again = open();
        assertEquals("501.00", ((TextView) again.findViewById(R.id.coin_balance)).getText().toString());
        assertEquals(R.drawable.xuanzhong, dayIcon(again, 1));
        View row = ((ListView) again.findViewById(R.id.listView)).getAdapter().getView(0, null, null);
        assertEquals("第1天签到奖励", text(row, R.id.type));
        assertEquals("+1.00", text(row, R.id.amount));
    }

    @Test
    public void aRefusedAnswerStopsTheRefreshAndLetsTheNextPageBeAskedAgain() throws Exception {
        CoinBalanceActivity coins = open();
        RefreshLayout refresh = coins.findViewById(R.id.refreshLayout);
        refusedPagesAreAskedAgain(coins, refresh, "coin_detail");
    }

    private RechargeActivity openRecharge(CoinBalanceActivity coins) {
        coins.findViewById(R.id.recharge).performClick();
        // The recharge screen is built from the intent CoinBalanceActivity started.
        return Robolectric.buildActivity(RechargeActivity.class, shadowOf(coins).getNextStartedActivity()).setup().get();
    }

    /**
     * getChildAt counts only laid-out children, so a position works only for an option currently
     * on screen.
     */
    private static void choose(RechargeActivity recharge, int position) {
        ((RecyclerView) recharge.findViewById(R.id.recharge_list)).getChildAt(position).performClick();
    }

    @Test
    public void rechargeGoesThroughTheUnpaidWeChatAndAlipayPaths() throws Exception {
        CoinBalanceActivity coins = open();
        RechargeActivity recharge = openRecharge(coins);
        // The first option with the default payment choice closes its waiting dialog, shows no
        // toast and leaves the screen open: the unpaid WeChat path.
        choose(recharge, 0);
        recharge.findViewById(R.id.recharge).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        await(() -> !waiting.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());

        // Position 5 reveals the custom-amount field, which gets 50 before Alipay is chosen.
        choose(recharge, 5);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.recharge_other_quantity).getVisibility());
        ((EditText) recharge.findViewById(R.id.input_recharge_quantity)).setText("50");
        recharge.findViewById(R.id.ali_li).performClick();
        recharge.findViewById(R.id.recharge).performClick();
        // The screen finishes and opens PaySuccessActivity with type 0, yet reopening still shows
        // 500.00 because no payment was completed.
        await(recharge::isFinishing);
        Intent result = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("type", -1));
        assertEquals("500.00", ((TextView) open().findViewById(R.id.coin_balance)).getText().toString());
    }

    @Test
    public void rechargeWithoutAnAmountIsRefused() throws Exception {
        RechargeActivity recharge = openRecharge(open());
        recharge.findViewById(R.id.recharge).performClick();
        // With no option chosen the refusal comes at once. With option 5 and an empty field, the
        // message is awaited.
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        choose(recharge, 5);
        recharge.findViewById(R.id.recharge).performClick();
        await(() -> "请输入正确的充值金额".equals(ShadowToast.getTextOfLatestToast()));
    }
}
