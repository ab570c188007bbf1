/*
 * Shows a paged list of balance records with pull-to-refresh and load-more. A refresh sends page 1
 * and replaces the list; a load sends the next page and appends to it. Both requests go through
 * the presenter, which reports back through setDate on success or setFail on failure. loadState
 * and page are shared by onLoad, setDate and setFail: they keep one load-more request in flight at
 * a time and roll the page back when a load fails. initView must have run before initData, because
 * onRefresh posts on refreshLayout and its runnable calls balanceListPresenter.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.view.RefreshLayout;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.BalanceListAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.BalanceListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.money)
    TextView money;

    private BalanceListPresenter balanceListPresenter;
    private List<JSONObject> list;
    private BalanceListAdapter balanceListAdapter;
    /**
     * 0 means nothing has been loaded yet, 1 means idle after a load, and 2 means a load-more
     * request is in flight. onLoad only starts a request in state 0 or 1.
     */
    private int loadState = 0;
    private int page = 1;
    private View footView;

    @Override
    protected void initData() {
        // The adapter is created here but attached only when the first page arrives in setDate
        // with type 0.
        setText6_0();
        setTitle("余额明细");
        list = new ArrayList<>();
        balanceListAdapter = new BalanceListAdapter(this, list);
        onRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    /**
     * type 0 is a refresh and replaces the list; type 1 is load-more and appends to it. The
     * balance label is updated on every successful response.
     */
    public void setDate(JSONArray arrayData, int type, String balance) {
        money.setText("当前余额："+balance);
        if (type == 0) {
            list.clear();
        }
        for (int i = 0; i < arrayData.length(); i++) {
            try {
                // An element that cannot be read is logged and skipped, so a page can add fewer
                // rows than arrayData.length().
                list.add((JSONObject) arrayData.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (type == 0) {
            // Setting the adapter again on each refresh makes the list rebuild from the cleared
            // and refilled data.
            listView.setAdapter(balanceListAdapter);
            refreshLayout.setRefreshing(false);
        } else if (type == 1) {
            balanceListAdapter.notifyDataSetChanged();
            loadState = 1;
            refreshLayout.setLoading(false);
        }
        // A page with fewer than 12 rows is treated as the last one. For example, if page 3
        // returns 5 rows, load-more is switched off and the end footer appears. A full page of 12
        // rows turns load-more back on and hides the footer.
        if (arrayData.length() < 12) {
            refreshLayout.setOnLoadListener(null);
            // The footer is removed before it is added, so repeated short pages do not stack a
            // second copy.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
        } else {
            refreshLayout.setOnLoadListener(this);
            listView.removeFooterView(footView);
        }

    }

    //请求失败或被取消：停止刷新，下一页可以再次加载
    public void setFail(int type) {
        if (type == 0) {
            refreshLayout.setRefreshing(false);
        } else if (loadState == 2) {
            loadState = 1;
            page -= 1;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the in-flight request tagged for this screen, then resets both indicators so
        // neither spinner stays stuck after the cancel.
        MutualApplication.getRequestQueue().cancelAll("amou_detail");
        setFail(0);
        setFail(1);
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        // The end-of-list footer is inflated once and added to or removed from the list in
        // setDate.
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        balanceListPresenter = new BalanceListPresenter();
        if (balanceListPresenter != null) {
            balanceListPresenter.attachView(this);
        }
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (balanceListPresenter != null) {
            balanceListPresenter.detachView();
        }
    }

    @Override
    public void onRefresh() {
        // The request starts after a 1000 ms delay. page goes back to 1 before it is sent, so a
        // later load-more continues from page 2.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = VolleyUtil.bodyToken(BalanceListActivity.this);
                    page = 1;
                    jsonObject.put("page", page);
                    balanceListPresenter.comment(BalanceListActivity.this, jsonObject, 0);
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
                // Ignores swipes while a load is already in flight (state 2). It increments page
                // before sending, and setFail undoes that increment if the request fails.
                if (loadState == 0 || loadState == 1) {
                    loadState = 2;
                    page += 1;
                    try {
                        JSONObject jsonObject = VolleyUtil.bodyToken(BalanceListActivity.this);
                        // The page number is sent here as a string, while onRefresh sends it as an
                        // int.
                        jsonObject.put("page", String.valueOf(page));
                        balanceListPresenter.comment(BalanceListActivity.this, jsonObject, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1000);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_list;
    }

}
