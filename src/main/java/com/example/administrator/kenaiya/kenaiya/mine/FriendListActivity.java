/*
 * Shows the user's friends as a paged list with pull-to-refresh and load-more, plus the user's
 * invite code with buttons to copy it or open InviteActivity. initView reads the 'inviteCode' and
 * 'downloadurl' extras, binds the views, attaches FriendListPresenter and installs listeners.
 * initData then builds the adapter and starts the first refresh. setDate and setFail take the page
 * results, with action 0 for a refresh and 1 for a load. page and loadState, shared with onRefresh
 * and onLoad, keep next-page requests to one at a time.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.example.administrator.kenaiya.kenaiya.bean.FriendListBean;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.FriendListAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.FriendListPresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的 好友
 */
public class FriendListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.mine_invite_code)
    TextView mine_invite_code;
    @InjectView(R.id.to_invite)
    TextView to_invite;
    @InjectView(R.id.copy_code)
    TextView copy_code;
    @InjectView(R.id.friend_num)
    TextView friend_num;
    private FriendListPresenter presenter;
    /**
     * Backing list shared with friendListAdapter; it is cleared on a refresh and appended to on
     * each load.
     */
    private List<FriendListBean.DataBean> list;
    private FriendListAdapter friendListAdapter;
    /**
     * Last page requested. Refresh resets it to 1, each load adds 1 and a failed load takes it back.
     */
    private int page = 1;
    private FriendListBean friendListBean;
    private Gson gson = new Gson();
    /**
     * Both values come from the launching intent; inviteCode is replaced with an empty string in
     * initData when missing.
     */
    private String inviteCode,downloadurl;
    /**
     * End-of-list footer, added by setDate when a short page arrives.
     */
    private View footView;
    /**
     * Guard for onLoad: 0 before any next-page load, 2 while one is pending, 1 after a loaded page
     * is shown or the load failed or was cancelled (setFail).
     */
    private int loadState = 0;

    @Override
    protected void initData() {
        setText6_0();
        setTitle("我的好友");
        list = new ArrayList<>();
        friendListAdapter = new FriendListAdapter(this, list);
        // A missing code leaves the view's layout text in place and sets inviteCode to an empty
        // string, so the copy and invite handlers never pass null for it.
        if (inviteCode != null) {
            mine_invite_code.setText(inviteCode);
        } else {
            inviteCode = "";
        }
        onRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        to_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendListActivity.this,InviteActivity.class);
                // downloadurl is forwarded exactly as the intent gave it, which may be null.
                intent.putExtra("downloadurl",downloadurl);
                intent.putExtra("inviteCode",inviteCode);
                startActivity(intent);
            }
        });

        copy_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", inviteCode);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The copied inviteCode replaces whatever was on the primary clip.
                ToastUtil.getInstance(FriendListActivity.this).setMessage("已复制到剪切板");
            }
        });
    }

    /**
     * Same paging rules as the coin list. Action 0 clears the list, sets the adapter again and
     * stops the refresh spinner. Action 1 notifies the adapter, sets loadState to 1 and stops the
     * load spinner.
     */
    public void setDate(JSONObject jsonObject, int action) {
        if (action == 0) {
            list.clear();
        }
        friendListBean = gson.fromJson(jsonObject.toString(), FriendListBean.class);
        if (friendListBean.getCode() == Status.SUCCESS) {
            if (friendListBean.getData() != null) {
                // The total comes from the response's page info rather than from list.size(), so
                // it stays the same after each load however many rows are shown.
                friend_num.setText("全部好友（共"+friendListBean.getPage().getCount()+"人）");
                list.addAll(friendListBean.getData());
                if (action == 0) {
                    listView.setAdapter(friendListAdapter);
                    refreshLayout.setRefreshing(false);
                } else if (action == 1) {
                    friendListAdapter.notifyDataSetChanged();
                    loadState = 1;
                    refreshLayout.setLoading(false);
                }
                // Fewer than 12 rows means the last page: the load listener is removed and the
                // footer shown. 12 or more puts the listener back and hides the footer. Removing
                // before adding keeps a single footer.
                if (friendListBean.getData().size() < 12) {
                    refreshLayout.setOnLoadListener(null);
                    listView.removeFooterView(footView);//去掉bottomView
                    listView.addFooterView(footView);   //添加bottomView
                } else {
                    refreshLayout.setOnLoadListener(this);
                    listView.removeFooterView(footView);//去掉bottomView
                }
            } else {
                // Null data redraws the list, which is empty after a refresh, and setFail takes
                // back a pending page.
                friendListAdapter.notifyDataSetChanged();
                setFail(action);
            }
        } else {
            ToastUtil.getInstance(FriendListActivity.this).setMessage(friendListBean.getMsg());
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
        // The two setFail calls stop any spinner and take back a page whose request was just
        // cancelled.
        MutualApplication.getRequestQueue().cancelAll("friend_list");
        setFail(0);
        setFail(1);
    }

    @Override
    protected void initView() {
        // The extras are read before binding; initData shows the code and setListener's handlers
        // use both values.
        inviteCode = getIntent().getStringExtra("inviteCode");
        downloadurl = getIntent().getStringExtra("downloadurl");
        ButterKnife.inject(this);
        // Inflated without a parent so that setDate can attach it to the list and detach it again.
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);//加载到底展示内容
        presenter = new FriendListPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        setListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                try {
                    data = VolleyUtil.bodyToken(FriendListActivity.this);
                    page = 1;
                    data.put("page", page);
                    presenter.comment(FriendListActivity.this, data, 0);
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
                // Skips the request while a page load is still pending (loadState == 2).
                if (loadState == 0 || loadState == 1) {
                    loadState = 2;
                    page = page + 1;
                    try {
                        JSONObject data = VolleyUtil.bodyToken(FriendListActivity.this);
                        data.put("page", String.valueOf(page));
                        presenter.comment(FriendListActivity.this, data, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1000);
    }
}
