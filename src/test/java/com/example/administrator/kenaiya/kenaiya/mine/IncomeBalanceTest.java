/*
 * Robolectric tests for IncomeBalanceActivity with the seeded user logged in. The balance and the
 * first income record load from the test server, and the withdraw button opens CashActivity. The
 * shared refused-answer check from ShopTestCase runs against income_detail pages.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class IncomeBalanceTest extends ShopTestCase {

    @Test
    public void incomeShowsItsRecordsAndLeadsToTheWithdrawal() throws Exception {
        loginSeededUser();
        IncomeBalanceActivity income = Robolectric.buildActivity(IncomeBalanceActivity.class).setup().get();
        TextView balance = income.findViewById(R.id.income_balance);
        await(() -> balance.getText().toString().equals("120.00"));
        // Advancing the main looper clock by one second lets delayed work run, after which the
        // list's adapter is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = income.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, null);
        assertEquals("初始余额", ((TextView) row.findViewById(R.id.type)).getText().toString());
        // The first row is the opening record of 120.00, which matches the balance shown above.
        assertEquals("+120.00", ((TextView) row.findViewById(R.id.amount)).getText().toString());

        income.findViewById(R.id.withdraw).performClick();
        assertEquals(CashActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedAnswerStopsTheRefreshAndLetsTheNextPageBeAskedAgain() throws Exception {
        loginSeededUser();
        IncomeBalanceActivity income = Robolectric.buildActivity(IncomeBalanceActivity.class).setup().get();
        ListView list = income.findViewById(R.id.listView);
        await(() -> {
            // Each poll advances the clock by 100 ms, so a delayed load can run while the test
            // waits instead of after a fixed pause.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter() != null;
        });
        RefreshLayout refresh = income.findViewById(R.id.refreshLayout);
        refusedPagesAreAskedAgain(income, refresh, "income_detail");
    }
}
