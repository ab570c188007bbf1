/*
 * Shows the user's income balance above a paged list of coin records, with pull-to-refresh to
 * reload the first page and pull-up to fetch later pages. initView reads the "income" extra, binds
 * the views, inflates the end-of-list footer and attaches the presenter. initData then creates the
 * list and adapter and shows the passed balance. Each onResume asks the presenter for the balance,
 * and setCoinData shows it and starts a refresh. setDate and setFail handle a page result or
 * failure for tag 0 or 1, updating the list, the spinners, page and loadState, which onLoad also
 * reads.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.example.administrator.kenaiya.kenaiya.home.adapter.SignInAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.IncomeListAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.IncomeBalancePresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额
 */
public class IncomeBalanceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.income_balance)
    TextView income_balance;
    @InjectView(R.id.withdraw)
    TextView withdraw;

    /**
     * Load-more state: 0 before any load-more, 2 while a load-more request is pending, 1 after a
     * load-more page has arrived or failed or was cancelled (setFail). onLoad only sends a request
     * when it is not 2.
     */
    private int loadState = 0;
    /**
     * Footer inflated in initView; shown under the list only after a page with fewer than 12
     * records, when no further page is requested.
     */
    private View footView;
    /**
     * Backing list of the adapter; setDate clears it on tag 0 and appends each page's records to
     * it.
     */
    private List<CoinRecordBean.DataBean> list;
    private IncomeBalancePresenter incomeBalancePresenter;
    private IncomeListAdapter incomeListAdapter;
    private SignInAdapter signInAdapter;
    /**
     * Pages start at 1. onRefresh resets the page to 1, and onLoad increments it before each
     * request; setFail takes a failed one back.
     */
    private int page = 1;
    private CoinRecordBean coinRecordBean;
    private Gson gson = new Gson();
    /**
     * Balance text from the "income" extra, shown until a balance response replaces it; null when
     * the extra is absent.
     */
    private String income;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_balance;
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("收益余额");

        // The adapter is created here but is only attached to the ListView by the first successful
        // refresh in setDate.
        list = new ArrayList<>();
        incomeListAdapter = new IncomeListAdapter(this, list);

        if (income != null){
            income_balance.setText(income);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Requests the balance on every return to the screen, sending only the token body.
        incomeBalancePresenter.cases_index(this, VolleyUtil.bodyToken(this));
    }

    /**
     * Registered once from initView; setDate may later remove the load listener and set it again.
     */
    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IncomeBalanceActivity.this, CashActivity.class));
            }
        });
    }

    public void setCoinData(JSONObject data){
        // Replaces the balance from the extra with the "point" value of the response, then reloads
        // the list from page 1.
        income_balance.setText(Status.text(data, "point"));

        onRefresh();
    }

    //tag 0 为下拉刷新, 1 为上拉加载更多
    public void setDate(String json, int tag) {
        // On a refresh the old rows are dropped before the response is parsed, so a refresh whose
        // data is null leaves the list empty.
        if (tag == 0) {
            list.clear();

        }
        coinRecordBean = gson.fromJson(json, CoinRecordBean.class);
        if (coinRecordBean.getCode() == Status.SUCCESS) {//获取成功
            if (coinRecordBean.getData() != null) {
                list.addAll(coinRecordBean.getData());
                if (tag == 0) {//下拉刷新
                    listView.setAdapter(incomeListAdapter);
                    refreshLayout.setRefreshing(false);

                } else if (tag == 1) {//上拉加载更多
                    incomeListAdapter.notifyDataSetChanged();
                    loadState = 1;//上拉加载状态停止 , 标识下次停止

                    refreshLayout.setLoading(false);
                }

                // A page of 12 or more records keeps pull-up loading on and hides the footer. A
                // page of, say, 5 records removes the load listener and shows the footer. The
                // footer is removed before it is added, so it never appears twice.
                if (coinRecordBean.getData().size() < 12) {
                    refreshLayout.setOnLoadListener(null);
                    listView.removeFooterView(footView);
                    listView.addFooterView(footView);
                } else {
                    refreshLayout.setOnLoadListener(this);
                    listView.removeFooterView(footView);
                }
            } else {
                // With no data the adapter shows whatever the list holds, which is empty after a
                // refresh. The refresh or load-more is then ended as a failure, which for tag 1
                // also steps page back.
                incomeListAdapter.notifyDataSetChanged();
                setFail(tag);
            }

        } else {
            ToastUtil.getInstance(this).setMessage(coinRecordBean.getMsg());
        }

    }

    //请求失败或被取消：停止下拉刷新；上拉加载的页退回，可以再次加载
    public void setFail(int tag) {
        // For tag 1 only a pending load-more (loadState 2) is undone. For example, a failed
        // request for page 3 sets page back to 2, so the next pull-up asks for page 3 again. With
        // nothing pending, tag 1 changes nothing.
        if (tag == 0) {
            refreshLayout.setRefreshing(false);
        } else if (loadState == 2) {
            loadState = 1;
            page--;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops queued requests tagged "income_detail" once the screen is no longer visible, and
        // the loading state they leave.
        MutualApplication.getRequestQueue().cancelAll("income_detail");
        // Both modes are reset, since a cancelled request would otherwise leave a spinner running
        // and loadState stuck at 2.
        setFail(0);
        setFail(1);
    }

    @Override
    protected void initView() {
        // Read before injection; initData uses the injected income_balance, so this method has to
        // run before it.
        income = getIntent().getStringExtra("income");

        ButterKnife.inject(this);
        // Inflated without a parent so setDate can add it to the list and remove it as a footer.
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        incomeBalancePresenter = new IncomeBalancePresenter();
        if (incomeBalancePresenter != null) {
            incomeBalancePresenter.attachView(this);
        }
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (incomeBalancePresenter != null) {
            incomeBalancePresenter.detachView();
        }
    }

    @Override
    public void onRefresh() {
        // 延迟1秒刷新
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = VolleyUtil.bodyToken(IncomeBalanceActivity.this);
                    page = 1;
                    object.put("page", page);
                    incomeBalancePresenter.comment(IncomeBalanceActivity.this, object, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

    }

    @Override
    public void onLoad() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the request while an earlier load-more is still pending (loadState == 2).
                if (loadState == 0 || loadState == 1) {//未在加载中时才请求下一页
                    // The request is marked pending and page is advanced before sending, so a
                    // pull-up during the wait sends nothing and setFail can step back exactly this
                    // page.
                    loadState = 2;
                    page++;
                    try {
                        JSONObject object = VolleyUtil.bodyToken(IncomeBalanceActivity.this);
                        object.put("page", String.valueOf(page));
                        incomeBalancePresenter.comment(IncomeBalanceActivity.this, object, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1000);
    }
}
