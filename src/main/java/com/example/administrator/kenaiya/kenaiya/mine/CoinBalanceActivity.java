/*
 * Shows the user's coin balance, a seven-day sign-in grid and a paged list of coin records, with
 * pull-to-refresh and load-more on the list. initView reads the 'coin' extra, binds the views,
 * inflates the end footer, attaches the presenter and installs listeners. initData uses all of
 * these, so it depends on initView having run first. Page results come back through setDate and
 * setFail, with action 0 for a refresh and 1 for a next page. page and loadState are shared by
 * onRefresh, onLoad and those callbacks so that next-page requests go out one at a time.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.view.RefreshLayout;
import com.example.administrator.kenaiya.kenaiya.bean.CoinRecordBean;
import com.example.administrator.kenaiya.kenaiya.bean.RequestSignInBean;
import com.example.administrator.kenaiya.kenaiya.bean.SignInBean;
import com.example.administrator.kenaiya.kenaiya.home.adapter.SignInAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.CoinBalanceListAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.CoinBalancePresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own refresh and load-more listener, and setDate switches the load listener
 * off when a short page marks the end of the records.
 */
public class CoinBalanceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    /**
     * Guard for onLoad. It is 0 before any next-page load, 2 while a next-page request is pending,
     * and 1 once a loaded page has been shown or the request failed or was cancelled (setFail).
     * onLoad only sends when it is 0 or 1, so repeated load callbacks do not skip pages.
     */
    private int loadState = 0;
    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.coin_balance)
    TextView coin_balance;
    /**
     * Footer shown under the list once a page of fewer than 12 records arrives.
     */
    private View footView;
    private CoinBalancePresenter coinBalancePresenter;
    /**
     * Backing list shared with coinBalanceListAdapter; setDate clears it on a refresh and appends
     * to it on a load.
     */
    private List<CoinRecordBean.DataBean> list;
    private CoinBalanceListAdapter coinBalanceListAdapter;
    private CoinRecordBean coinRecordBean;
    /**
     * Last page requested. Refresh resets it to 1, each load adds 1 and a failed load takes it back.
     */
    private int page = 1;
    /**
     * Balance passed in the launching intent; initData shows it only when present, and setCoinData
     * overwrites it later.
     */
    private String coin;
    @InjectView(R.id.recharge)
    TextView recharge;
    @InjectView(R.id.sign_in)
    TextView sign_in;
    @InjectView(R.id.sign_in_list)
    RecyclerView sign_in_list;
    private SignInAdapter signInAdapter;//签到
    /**
     * Reused list of the seven day cells; setSignInData clears and refills it on each response.
     */
    private List<SignInBean> signIn = new ArrayList<>();
    private Gson gson = new Gson();

    @Override
    protected void initData() {
        setText6_0();
        setTitle("金币余额");
        list = new ArrayList<>();
        coinBalanceListAdapter = new CoinBalanceListAdapter(this, list);
        if (coin != null) {
            coin_balance.setText(coin);
        }
        signInAdapter = new SignInAdapter();
        // Seven columns match the seven cells that setSignInData builds, so the week fits in one
        // row.
        sign_in_list.setLayoutManager(new GridLayoutManager(this, 7));
        sign_in_list.setAdapter(signInAdapter);

        coinBalancePresenter.getSignInList(this, VolleyUtil.bodyToken(this));

        // The first page is requested through the same delayed path as a pull-to-refresh.
        onRefresh();
    }

    /**
     * The balance request goes to the presenter on every resume, so it is asked for again after
     * coming back from another screen such as RechargeActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        coinBalancePresenter.cases_index(this, VolleyUtil.bodyToken(this));
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CoinBalanceActivity.this, RechargeActivity.class));
            }
        });

        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coinBalancePresenter.signIn(CoinBalanceActivity.this, VolleyUtil.bodyToken(CoinBalanceActivity.this));
            }
        });
    }

    /**
     * Takes the 'money' field of the response through Status.text and shows it as the balance.
     */
    public void setCoinData(JSONObject data) {
        coin_balance.setText(Status.text(data, "money"));
    }

    /**
     * Rebuilds the seven day cells from getUserlog(): day i is flagged true when userlog is less
     * than i. With userlog 3, days 1 to 3 get false and days 4 to 7 get true. signIn is cleared
     * first, but the adapter only gets the new list when the code is success and data is present.
     * Any other code shows the server message as a toast.
     */
    public void setSignInData(RequestSignInBean requestSignInBean) {
        signIn.clear();
        if (requestSignInBean.getCode() == Status.SUCCESS) {
            //设置签到
            if (requestSignInBean.getData() != null) {
                for (int i = 1; i < 8; i++) {
                    SignInBean signInBean = new SignInBean();
                    if (requestSignInBean.getData().getUserlog() < i) {
                        signInBean.setSignInStatus(true);
                    } else {
                        signInBean.setSignInStatus(false);
                    }
                    signInBean.setDay(i+"天");
                    signIn.add(signInBean);
                }
                signInAdapter.setNewData(signIn);
            }
        } else {
            ToastUtil.getInstance(this).setMessage(requestSignInBean.getMsg());
        }
    }

    /**
     * Ignores its argument and asks for the sign-in list again, so setSignInData redraws the grid
     * after a sign-in.
     */
    public void SignInResult(String data){
        coinBalancePresenter.getSignInList(this, VolleyUtil.bodyToken(this));
    }

    /**
     * Action 0 clears the list before parsing, sets the adapter again and stops the refresh
     * spinner. Action 1 notifies the adapter, sets loadState to 1 and stops the load spinner.
     */
    public void setDate(String data, int action) {
        if (action == 0) {
            list.clear();
        }

        coinRecordBean = gson.fromJson(data, CoinRecordBean.class);
        if (coinRecordBean.getCode() == Status.SUCCESS) {
            if (coinRecordBean.getData() != null) {
                list.addAll(coinRecordBean.getData());
                if (action == 0) {
                    listView.setAdapter(coinBalanceListAdapter);
                    refreshLayout.setRefreshing(false);
                } else if (action == 1) {
                    coinBalanceListAdapter.notifyDataSetChanged();
                    loadState = 1;
                    refreshLayout.setLoading(false);
                }
                // A page of fewer than 12 records is taken as the last. The load listener is
                // removed and the footer is shown. A full page puts the listener back and hides
                // the footer. Removing the footer before adding it keeps it from being added
                // twice.
                if (coinRecordBean.getData().size() < 12) {
                    refreshLayout.setOnLoadListener(null);
                    listView.removeFooterView(footView);//去掉bottomView
                    listView.addFooterView(footView);   //添加bottomView
                } else {
                    refreshLayout.setOnLoadListener(this);
                    listView.removeFooterView(footView);//去掉bottomView
                }
            } else {
                // Null data redraws the list, which is empty after a refresh clear, and lets
                // setFail undo a pending page.
                coinBalanceListAdapter.notifyDataSetChanged();
                setFail(action);
            }
        } else {
            ToastUtil.getInstance(this).setMessage(coinRecordBean.getMsg());
        }

    }

    /**
     * A page request failed or was cancelled: the refresh spinner stops, and a next page is taken
     * back so that it can be asked for again.
     */
    public void setFail(int action) {
        if (action == 0) {
            refreshLayout.setRefreshing(false);
        } else if (loadState == 2) {
            loadState = 1;
            page = page - 1;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After cancelling, both setFail calls stop any running spinner and take back a page that
        // will now never arrive.
        MutualApplication.getRequestQueue().cancelAll("coin_detail");
        setFail(0);
        setFail(1);
    }

    @Override
    protected void initView() {

        coin = getIntent().getStringExtra("coin");

        ButterKnife.inject(this);
        // Inflated without a parent, so that setDate can add it to the list and remove it again.
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);//加载到底展示内容
        coinBalancePresenter = new CoinBalancePresenter();
        if (coinBalancePresenter != null) {
            coinBalancePresenter.attachView(this);
        }
        setListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_balance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (coinBalancePresenter != null) {
            coinBalancePresenter.detachView();
        }
    }

    /**
     * Waits 1000 ms, then asks for page 1 with action 0. page is reset when the request is sent,
     * not when the answer comes.
     */
    @Override
    public void onRefresh() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                try {
                    data = VolleyUtil.bodyToken(CoinBalanceActivity.this);
                    page = 1;
                    data.put("page", page);
                    coinBalancePresenter.comment(CoinBalanceActivity.this, data, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

    }

    /**
     * The loadState check runs when the delayed Runnable runs, not when the callback fires. page
     * goes up before sending: with page 1 shown, the request carries 2.
     */
    @Override
    public void onLoad() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops the call while a page request is still pending (loadState == 2).
                if (loadState == 0 || loadState == 1) {
                    loadState = 2;
                    page = page + 1;
                    try {
                        JSONObject data = VolleyUtil.bodyToken(CoinBalanceActivity.this);
                        data.put("page", String.valueOf(page));
                        coinBalancePresenter.comment(CoinBalanceActivity.this, data, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1000);
    }
}
