/*
 * Checks the wallet screen and its statement screen for the logged-in user, whose balance is
 * 120.00. The first test reaches the statement through the wallet's header button and reads its
 * opening row. The second opens the statement directly and hands it to the shared
 * refusedPagesAreAskedAgain check, keyed by "amou_detail".
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends ShopTestCase {

    @Test
    public void walletShowsTheBalanceAndItsStatement() throws Exception {
        loginSeededUser();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView amount = wallet.findViewById(R.id.amou);
        // The balance is shown with two decimals, as "120.00".
        await(() -> amount.getText().toString().equals("120.00"));

        wallet.findViewById(R.id.head_button).performClick();
        // The statement screen is built from the intent the header button started, so it gets
        // whatever extras the wallet passes.
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        BalanceListActivity statement = Robolectric.buildActivity(BalanceListActivity.class, intent).setup().get();
        // Moves the main looper's clock on by one second, so any work the statement screen posted
        // with a delay of up to a second runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView money = statement.findViewById(R.id.money);
        await(() -> money.getText().toString().equals("当前余额：120.00"));
        // The first row is the opening entry, which accounts for the whole balance: "+120.00".
        View row = ((ListView) statement.findViewById(R.id.listView)).getAdapter().getView(0, null, null);
        assertEquals("初始余额", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals("+120.00", ((TextView) row.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void aRefusedStatementAnswerStopsTheRefreshAndLetsTheNextPageBeAskedAgain() throws Exception {
        loginSeededUser();
        BalanceListActivity statement = Robolectric.buildActivity(BalanceListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView money = statement.findViewById(R.id.money);
        await(() -> money.getText().toString().equals("当前余额：120.00"));
        refusedPagesAreAskedAgain(statement, statement.findViewById(R.id.refreshLayout), "amou_detail");
    }
}
