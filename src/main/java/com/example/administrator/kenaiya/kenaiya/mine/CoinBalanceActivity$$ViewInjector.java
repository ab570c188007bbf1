/*
 * Binds the six views of CoinBalanceActivity's layout to that activity's fields by id, and clears
 * them again. inject looks up each id under source through the finder and casts the view to the
 * field's type. reset sets the same six fields back to null, so the activity must not use them
 * after reset and before the next inject.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.view.RefreshLayout;

public class CoinBalanceActivity$$ViewInjector
{
    /**
     * Each lookup passes a description of the field, which findRequiredView uses when it reports
     * an id that is not found under source.
     */
    public static void inject(ButterKnife.Finder finder, final CoinBalanceActivity target, Object source)
    {
        target.refreshLayout = (RefreshLayout)finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.listView = (ListView)finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.coin_balance = (TextView)finder.findRequiredView(source, R.id.coin_balance, "field 'coin_balance'");
        target.recharge = (TextView)finder.findRequiredView(source, R.id.recharge, "field 'recharge'");
        target.sign_in = (TextView)finder.findRequiredView(source, R.id.sign_in, "field 'sign_in'");
        target.sign_in_list = (RecyclerView)finder.findRequiredView(source, R.id.sign_in_list, "field 'sign_in_list'");
    }

    public static void reset(CoinBalanceActivity target)
    {
        target.refreshLayout = null;
        target.listView = null;
        target.coin_balance = null;
        target.recharge = null;
        target.sign_in = null;
        target.sign_in_list = null;
    }
}
