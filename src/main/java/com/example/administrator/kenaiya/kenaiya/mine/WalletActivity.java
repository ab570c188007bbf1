/*
 * Shows the wallet balance and links to three further screens. initView binds the views and
 * attaches a new WalletPresenter. initData sets the title, the header button text and the click
 * handlers. Each onResume asks the presenter to load data with the token body, and setData writes
 * the "amount" field of a response into amou. onStop cancels requests tagged "amou_index", and
 * onDestroy detaches the presenter.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.WalletPresenter;

import org.json.JSONObject;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity{

    @InjectView(R.id.head_button)
    TextView head_button;
    @InjectView(R.id.Cash)
    TextView Cash;
    private WalletPresenter walletPresenter;
    @InjectView(R.id.amou)
    TextView amou;
    @InjectView(R.id.account)
    TextView account;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        // Must run before initData and setData, since both dereference the bound fields.
        ButterKnife.inject(this);
        walletPresenter = new WalletPresenter();
        if (walletPresenter != null) {
            walletPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only created in initView, so the check covers a destroy that happens
        // before it ran.
        if (walletPresenter != null) {
            walletPresenter.detachView();
        }
    }

    @Override
    protected void initData() {
        setText6_0();
        //标题和标题右侧按钮
        setTitle("我的钱包");
        head_button.setText("账户明细");
        head_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, BalanceListActivity.class));
            }
        });

        // 点击事件
        Cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, CashActivity.class));
            }
        });

        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, AccountActivity.class));
            }
        });
    }
    public void setData(JSONObject jsonObject) {
        // Status.text reads the "amount" key of the response; amou must already be bound.
        amou.setText(Status.text(jsonObject, "amount"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance every time the screen comes back to the foreground, for example on
        // returning from CashActivity, so amou stays current. Unlike onDestroy, this call has no
        // guard, so walletPresenter must exist by now.
        walletPresenter.cases_index(this, VolleyUtil.bodyToken(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending requests tagged "amou_index" so that no response updates the views while
        // the screen is hidden. The tag only matches requests that were queued with that same tag.
        MutualApplication.getRequestQueue().cancelAll("amou_index");
    }
}
