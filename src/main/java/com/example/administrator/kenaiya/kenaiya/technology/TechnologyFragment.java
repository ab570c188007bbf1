/*
 * Shows a paged list of entries fetched through TechnologyTabPresenter.raiders. The first entry of
 * each refresh goes into a header, and the rest go into a ListView fed by TechnologyAdapter. A
 * refresh runs one second after initData, onResume, being unhidden or a pull-down; it always asks
 * for page 1 and replaces the data. A pull-up load-more asks for the next page and appends it.
 * Answers come back through setDate, and a failed or cancelled load-more comes back through
 * loadFail; these two and onLoad keep page and loadState in step. An answer with fewer than 12
 * entries turns load-more off and shows the finish footer.
 */
package com.example.administrator.kenaiya.kenaiya.technology;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseFragment;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.common.util.SettingTextColorUtil;
import com.example.administrator.kenaiya.common.view.RefreshLayout;
import com.example.administrator.kenaiya.kenaiya.technology.adapter.TechnologyAdapter;
import com.example.administrator.kenaiya.kenaiya.technology.presenter.TechnologyTabPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechnologyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    private View headerView;
    private View footView;
    private LinearLayout view_state;
    private ListView listView;
    private RefreshLayout refreshLayout;
    /**
     * The page last asked for: onRefresh sets it to 1, onLoad adds one before sending, and
     * loadFail takes one back.
     */
    private int page = 1;
    /**
     * Holds every entry below the header. The adapter is built on this same list, so what is
     * cleared or added here is what the ListView shows after setAdapter or notifyDataSetChanged.
     */
    private List<JSONObject> list;
    private TechnologyAdapter technologyAdapter;
    private TechnologyTabPresenter technologyTabPresenter;
    private ImageView attachment;
    private TextView title;
    private LinearLayout click;

    /**
     * Guards onLoad. It is 0 before any load-more, 2 while one is pending, and 1 after one
     * returned, failed or was cancelled. onLoad only sends when it is 0 or 1, so a second load-more during a pending one is
     * ignored.
     */
    private int loadState = 0;

    @Override
    public void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("advantages");
        // A load-more cancelled here never answers, so it is undone as if it had failed.
        if (2 == loadState) {
            loadFail();
        }
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);//设置下拉刷新监听
        refreshLayout.setOnLoadListener(this);//设置上拉加载更多监听
    }

    public void setDate(JSONArray jsonArray, int type) {
        // Only a refresh (type 0) clears the list; a load-more appends to what is already shown.
        if (0 == type) {
            list.clear();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (0 == type) {
                    // The first entry of a refresh fills the header instead of the list. A refresh
                    // that returns 12 entries therefore leaves 11 rows.
                    if (0 == i) {
                        GlideUtil.image(getContext(), Status.text((JSONObject) jsonArray.get(0), "attachment"), attachment);
                        title.setText(Status.text((JSONObject) jsonArray.get(0), "title"));
                        // The listener reads entry 0 of this jsonArray at tap time, so the header
                        // opens the url from the latest refresh.
                        click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent(getContext(), TechnologyActivity.class);
                                    intent.putExtra("url", Status.text((JSONObject) jsonArray.get(0), "url"));
                                    startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        list.add((JSONObject) jsonArray.get(i));
                    }
                } else {
                    list.add((JSONObject) jsonArray.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A refresh rebinds the adapter and ends the spinner. A load-more only notifies, and sets
        // loadState to 1 so the next onLoad can send.
        if (0 == type) {
            listView.setAdapter(technologyAdapter);
            refreshLayout.setRefreshing(false);
        } else if (1 == type) {
            technologyAdapter.notifyDataSetChanged();
            loadState = 1;
            refreshLayout.setLoading(false);
        }
        // The test counts the whole answer, including the header entry: 12 or more leaves
        // load-more on, and fewer marks the end. The footer is removed before it is added, so it
        // never appears twice.
        if (jsonArray.length() < 12) {
            refreshLayout.setOnLoadListener(null);
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
        } else {
            refreshLayout.setOnLoadListener(this);
            listView.removeFooterView(footView);
        }
    }

    /**
     * A load-more that failed or was cancelled: loadState goes back to 1 and page back to the last page
     * shown, so the next onLoad asks for the same page again.
     */
    public void loadFail() {
        // Example: with page 1 shown, onLoad sets page to 2 and loadState to 2. If that request
        // fails, page returns to 1, and the next onLoad asks for page 2 again.
        page = page - 1;
        loadState = 1;
        refreshLayout.setLoading(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_technology;
    }

    @Override
    protected void initData() {
        SettingTextColorUtil.text6_0(view_state, getContext());
        list = new ArrayList<>();
        technologyAdapter = new TechnologyAdapter(getContext(), list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header, positions past the list are the footer
                if (position < 1 || position > list.size()) {
                    return;
                }
                Intent intent = new Intent(getContext(), TechnologyActivity.class);
                // The header takes position 0, so the list index is position minus one.
                intent.putExtra("url", Status.text(list.get(position - 1), "url"));
                startActivity(intent);
            }
        });
        onRefresh();
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        view_state = view.findViewById(R.id.view_state);
        headerView = getLayoutInflater().inflate(R.layout.header_technology, null);
        listView = view.findViewById(R.id.listView);
        listView.addHeaderView(headerView);
        // footView is the end-of-list footer, which setDate adds or removes.
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        attachment = headerView.findViewById(R.id.attachment);
        title = headerView.findViewById(R.id.title);
        click = headerView.findViewById(R.id.click);
        setListener();
        technologyTabPresenter = new TechnologyTabPresenter();
        if (technologyTabPresenter != null) {
            technologyTabPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (technologyTabPresenter != null) {
            technologyTabPresenter.detachView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // After a one-second delay, page is reset to 1 and a type 0 request is sent with the body
        // from VolleyUtil.bodyToken. A JSONException while building the body means no request is
        // sent.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = VolleyUtil.bodyToken(getContext());
                    page = 1;
                    jsonObject.put("page", page);
                    technologyTabPresenter.raiders(getContext(), jsonObject, 0);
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
                // The guard is checked when the delayed task runs, not when onLoad is called. If
                // two pulls arrive within a second, the first task sets loadState to 2, and the
                // second finds a load pending and does nothing.
                if ((0 == loadState) || (1 == loadState)) {
                    loadState = 2;
                    page = page + 1;
                    try {
                        JSONObject jsonObject = VolleyUtil.bodyToken(getContext());
                        // Here page goes into the body as a string, while onRefresh puts it in as
                        // an int.
                        jsonObject.put("page",String.valueOf(page));
                        technologyTabPresenter.raiders(getActivity(), jsonObject, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, 1000);
    }
}
