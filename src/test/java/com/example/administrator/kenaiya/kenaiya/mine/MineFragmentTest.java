/*
 * Tests the account tab of MainActivity. When logged out, each id in ENTRIES opens the login
 * screen, while contact_us opens ContactUsActivity. When logged in, the tab shows the seeded
 * account's name, balances, order badges and avatar, and each entry opens its screen with the
 * expected extra. Before each test the agreement flag is stored in shared preferences. mineTab
 * then builds MainActivity and switches to the tab, and open reads each started intent from the
 * activity's shadow.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.kenaiya.MainActivity;
import com.example.administrator.kenaiya.kenaiya.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends ShopTestCase {
    /**
     * Every tappable entry that needs an account; contact_us is kept out because it opens its own
     * screen even when logged out.
     */
    private static final int[] ENTRIES = {R.id.head_img, R.id.nick, R.id.all, R.id.noPay, R.id.noSent, R.id.noGet,
            R.id.after, R.id.collection, R.id.message, R.id.btn_invite, R.id.address, R.id.wallet, R.id.purchaseMember,
            R.id.setting, R.id.coin_balance_view, R.id.daili_balance_view, R.id.sign_in};
    /**
     * Set by mineTab and read by open, so mineTab must run first in each test.
     */
    private MainActivity main;

    @Before
    public void agreed() {
        // commit writes the flag at once, so it is stored before any activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("kenaiya", 0).edit().putBoolean("isAgree", true).commit();
    }

    private View mineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mineTab).performClick();
        // Runs the posted fragment transaction, so the tab's fragment and its view exist before
        // the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.mineFragment).getView();
    }

    private Intent open(View mine, int id) {
        mine.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call pairs with the click
        // just made.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(View mine, int id) {
        TextView view = mine.findViewById(id);
        // Hidden views read as "", so badges that are not shown count as empty in the joined
        // strings below.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void loggedOutEveryEntryButContactOpensLogin() {
        View mine = mineTab();
        assertEquals("登录/注册", text(mine, R.id.nick));
        for (int id : ENTRIES) {
            assertEquals(LoginActivity.class.getName(), open(mine, id).getComponent().getClassName());
        }
        assertEquals(ContactUsActivity.class.getName(), open(mine, R.id.contact_us).getComponent().getClassName());
    }

    @Test
    public void loggedInShowsTheAccountAndEachEntryOpensItsScreen() throws Exception {
        loginSeededUser();
        final View mine = mineTab();
        await(() -> text(mine, R.id.nick).equals("演示用户"));
        // Joins the coin and income balances with a space, so one assertion checks both
        // two-decimal values.
        assertEquals("500.00 120.00", text(mine, R.id.coin) + " " + text(mine, R.id.fanli));
        assertEquals("1 1 2 1", text(mine, R.id.fukuan_jiao) + " " + text(mine, R.id.fahuo_jiao) + " "
                + text(mine, R.id.shouhuo_jiao) + " " + text(mine, R.id.shouhou_jiao));
        await(() -> (server.baseUrl() + "static/u1.png").equals(PersonalDataActivityTest.avatarUrl(mine.findViewById(R.id.head_img))));

        // Each row holds an entry id and a screen class, then optionally a string extra's name and
        // expected value. The order tabs pass types 0, 1, 2, 3 and 5, and both sign_in and
        // coin_balance_view open CoinBalanceActivity with the coin balance.
        Object[][] screens = {{R.id.head_img, PersonalDataActivity.class},
                {R.id.all, MyOrderActivity.class, "type", "0"}, {R.id.noPay, MyOrderActivity.class, "type", "1"},
                {R.id.noSent, MyOrderActivity.class, "type", "2"}, {R.id.noGet, MyOrderActivity.class, "type", "3"},
                {R.id.after, MyOrderActivity.class, "type", "5"}, {R.id.collection, MyCollectionActivity.class, "is_vip", "1"},
                {R.id.message, MessageListActivity.class}, {R.id.btn_invite, FriendListActivity.class, "inviteCode", "KNY001"},
                {R.id.address, MyAddressListActivity.class}, {R.id.wallet, WalletActivity.class},
                {R.id.purchaseMember, MembershipLevelActivity.class}, {R.id.setting, SettingActivity.class},
                {R.id.coin_balance_view, CoinBalanceActivity.class, "coin", "500.00"},
                {R.id.daili_balance_view, IncomeBalanceActivity.class, "income", "120.00"},
                {R.id.sign_in, CoinBalanceActivity.class, "coin", "500.00"}};
        for (Object[] s : screens) {
            Intent intent = open(mine, (Integer) s[0]);
            assertEquals(((Class<?>) s[1]).getName(), intent.getComponent().getClassName());
            // Only rows longer than two cells check an extra; s[2] is its name and s[3] its
            // expected value.
            if (s.length > 2) assertEquals(s[3], intent.getStringExtra((String) s[2]));
        }
    }
}
