/*
 * Shows system messages in a paged list with pull-to-refresh and load-more. initView binds the
 * views, inflates the end-of-list footer, attaches a SystemMessagePresenter and registers this
 * activity for refresh and load; initData creates the list and adapter and starts a first refresh.
 * onRefresh and onLoad each wait one second and then send the token body with a page number
 * through the presenter's comment call, with type 0 for a refresh and 1 for a next page. setDate
 * takes the returned rows and setFail undoes a failed request; both share page and loadState with
 * onLoad. onStop cancels "newlist" requests and resets both spinners.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.view.RefreshLayout;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.SystemMessageAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.SystemMessagePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:系统消息
 */

public class MessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {


    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.listView)
    ListView listView;
    /**
     * One list instance backs the adapter for the whole screen: a refresh clears it and a load
     * appends to it, so the adapter always reads the current rows.
     */
    private List<JSONObject> list;
    private SystemMessagePresenter systemMessagePresenter;

    private SystemMessageAdapter systemMessageAdapter;

    /**
     * Inflated once in initView and shown only after a page comes back with fewer than 10 rows.
     */
    private View footView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("消息");
        list = new ArrayList<>();
        systemMessageAdapter = new SystemMessageAdapter(this, list);
        onRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    /**
     * loadState is 0 before any load, 2 while a page load is pending, and 1 after a load result arrives or
     * the load fails or is cancelled (setFail).
     */
    private int loadState = 0;
    /**
     * Set to 1 by each refresh and raised by one before each next-page request.
     */
    private int page = 1;

    /**
     * Example: a refresh returning 10 rows fills the list with 10 and leaves loading on; a
     * following load returning 4 appends them for 14, adds the footer and turns loading off.
     */
    public void setDate(JSONArray jsonArray, int type) {
        if (type == 0) {
            // Only a refresh clears the list, so page 1 replaces what was shown while later pages
            // add to it.
            list.clear();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // A row that cannot be read is logged and skipped, and the rest of the page is
                // still added.
                list.add((JSONObject) jsonArray.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (type == 0) {
            // A refresh binds the adapter to the list, and a load only notifies it of the appended
            // rows.
            listView.setAdapter(systemMessageAdapter);
            refreshLayout.setRefreshing(false);
        } else if (type == 1) {
            systemMessageAdapter.notifyDataSetChanged();
            loadState = 1;
            refreshLayout.setLoading(false);
        }
        // Fewer than 10 rows is taken as the last page: the load listener is removed and the
        // footer is removed before being added, so it never appears twice.
        if (jsonArray.length() < 10) {
            refreshLayout.setOnLoadListener(null);
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
        } else {
            // A full page turns loading back on, for example after a refresh that follows an
            // earlier last page.
            refreshLayout.setOnLoadListener(this);
            listView.removeFooterView(footView);
        }
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        systemMessagePresenter = new SystemMessagePresenter();
        if (systemMessagePresenter != null) {
            systemMessagePresenter.attachView(this);
        }
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (systemMessagePresenter != null) {
            systemMessagePresenter.detachView();
        }
    }

    /**
     * A page request failed or was cancelled: the refresh spinner stops, and a next page is taken
     * back so that it can be asked for again.
     */
    public void setFail(int type) {
        // A refresh failure only stops its spinner; a load failure counts only while a load is
        // pending and lowers page, e.g. a failed page 3 leaves page at 2 so the next load asks for
        // 3 again.
        if (type == 0) {
            refreshLayout.setRefreshing(false);
        } else if (loadState == 2) {
            loadState = 1;
            page--;
            refreshLayout.setLoading(false);
        }
    }

    /**
     * Drops queued requests tagged "newlist" once the screen stops, and the loading state they
     * leave.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("newlist");
        // Calling both resets whichever spinner was running; setFail(1) changes nothing unless a
        // load was pending.
        setFail(0);
        setFail(1);
    }

    //刷新
    @Override
    public void onRefresh() {
        // The request is sent one second after the pull, on the refresh layout's handler.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject jsonObject = VolleyUtil.bodyToken(MessageListActivity.this);
                    // Resetting to 1 here makes the next onLoad ask for page 2.
                    page = 1;
                    jsonObject.put("page", page);
                    systemMessagePresenter.comment(MessageListActivity.this, jsonObject, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    //加载
    @Override
    public void onLoad() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the request while loadState is 2, so extra load triggers during a pending page are
                // ignored.
                if (loadState == 0 || loadState == 1) {
                    // State becomes pending and page rises before the request goes out, so a
                    // second trigger in the meantime is skipped and setFail can roll page back.
                    loadState = 2;
                    page++;
                    try {
                        JSONObject jsonObject = VolleyUtil.bodyToken(MessageListActivity.this);
                        jsonObject.put("page", String.valueOf(page));
                        systemMessagePresenter.comment(MessageListActivity.this, jsonObject, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, 1000);
    }

}
