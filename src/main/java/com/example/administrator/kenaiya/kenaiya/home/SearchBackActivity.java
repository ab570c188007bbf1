/*
 * Search results screen: shows goods matching a keyword in a grid, with pull-to-refresh,
 * pull-to-load-more and sorting by overall, sales or price. initData takes the keyword from the
 * intent extra "key", wires the search button, the keyboard search action, the sort tabs and item
 * clicks, then starts a first refresh. onRefresh and onLoadMore each wait one second, build a
 * request body with page, keyword and the active sort flag, and pass it to
 * SearchBackPresenter.sear with mode 0 or 1. Results enter through the public setDate and
 * loadFail. The fields type, des, sales, priceu, page and loadState are shared by the tab handlers
 * and both loaders.
 */
package com.example.administrator.kenaiya.kenaiya.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.util.ConstantUtil;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.common.util.ShareHistoryUtil;
import com.example.administrator.kenaiya.common.view.MyGridView;
import com.example.administrator.kenaiya.common.view.PullToRefreshLayout;
import com.example.administrator.kenaiya.kenaiya.home.adapter.SearchGoodAdapter;
import com.example.administrator.kenaiya.kenaiya.home.presenter.SearchBackPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索后的商品主页
 */

public class SearchBackActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    /**
     * These view fields are filled by ButterKnife.inject in initView and must not be used before
     * it.
     */
    @InjectView(R.id.key)
    EditText key;
    @InjectView(R.id.clear)
    ImageView clear;
    @InjectView(R.id.search)
    TextView search;
    @InjectView(R.id.gridview)
    MyGridView gridview;
    @InjectView(R.id.all)
    TextView all;
    @InjectView(R.id.sale)
    LinearLayout sale;
    @InjectView(R.id.saleText)
    TextView saleText;
    @InjectView(R.id.saleImage)
    ImageView saleImage;
    @InjectView(R.id.price)
    LinearLayout price;
    @InjectView(R.id.priceText)
    TextView priceText;
    @InjectView(R.id.priceImage)
    ImageView priceImage;
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout refreshLayout;
    /**
     * Only type decides which sort flag is sent: 2 adds "sales", 3 adds "price", and 1 adds
     * neither. des holds the direction of the current tab so that a second tap on that tab flips
     * it.
     */
    private int type = 1;// 1-综合 2-销量  3-价格
    private int des = 0;//0-正序 1-倒叙


    /**
     * Shared with the adapter and read by position in the grid click handler. setDate changes it
     * in place, so appended items show after notifyDataSetChanged.
     */
    private List<JSONObject> list;

    private SearchBackPresenter searchBackPresenter;
    private SearchGoodAdapter searchGoodAdapter;
    private String intentKey;//传递的关键字

    /**
     * "1" is set when a tab is first chosen or flipped back from descending, and "0" when it is
     * flipped from ascending. Each tab only changes its own value.
     */
    private String sales = "1";
    private String priceu = "1";
    /**
     * Reset to 1 by every refresh, raised before each load-more request and lowered again by
     * loadFail.
     */
    private int page = 1;
    /**
     * Guards load-more: a new page is requested only in state 0 or 1. State 2 holds until setDate
     * receives a mode 1 result, or loadFail undoes a load-more that failed or was cancelled.
     */
    private int loadState = 0; //上拉状态， 0--没有加载 1--停歇状态，2--正在加载
    /**
     * This activity handles both onRefresh and onLoadMore for the layout.
     */
    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_back;
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("搜索");
        // The first refresh at the end of this method searches for this keyword.
        intentKey = getIntent().getStringExtra("key");
        key.setText(intentKey);
        click();
        ConstantUtil.searchDelete(key, clear);
        // Created here so the grid click handler and setDate find a list.
        list = new ArrayList<>();
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(search);
                if (!TextUtils.isEmpty(key.getText().toString())) {
                    // History stores the trimmed text. onRefresh reads the field again itself, so
                    // the keyword searched is whatever the field holds when its delayed task runs.
                    ShareHistoryUtil.getInstance(SearchBackActivity.this).addSearchHistory(key.getText().toString().trim());
                    onRefresh(refreshLayout);
                } else {
                    HintUtil.searchnull(SearchBackActivity.this);
                }
            }
        });

        key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true. Other actions return
                // false and keep their default handling.
                boolean flag = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!TextUtils.isEmpty(key.getText().toString())) {
                            ShareHistoryUtil.getInstance(SearchBackActivity.this).addSearchHistory(key.getText().toString().trim());
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            }
                            onRefresh(refreshLayout);
                        } else {
                            HintUtil.searchnull(SearchBackActivity.this);
                        }
                        flag = true;
                        break;
                }
                return flag;
            }

        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchBackActivity.this, GoodActivity.class);
                // The position indexes list directly, which matches the grid because the adapter
                // is built from this same list.
                intent.putExtra("id", Status.text(list.get(position),"id"));
                startActivity(intent);
            }
        });
        // Initial load, mode 0, with type 1, so no sort flag is sent.
        onRefresh(refreshLayout);
    }

    public void click() {
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overall tab resets both arrows to the neutral icon and des to 0. sales and
                // priceu keep their values but are not sent while type is 1.
                all.setTextColor(getResources().getColor(R.color.c26));
                saleText.setTextColor(getResources().getColor(R.color.c89));
                priceText.setTextColor(getResources().getColor(R.color.c89));
                saleImage.setImageResource(R.drawable.paixu);
                priceImage.setImageResource(R.drawable.paixu);
                type = 1;
                des = 0;
                onRefresh(refreshLayout);
            }
        });
        sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否为当前选中，如果是则在此时判断
                if (type == 2) {
                    //当前为升序
                    if (des == 0) {
                        all.setTextColor(getResources().getColor(R.color.c89));
                        saleText.setTextColor(getResources().getColor(R.color.c26));
                        priceText.setTextColor(getResources().getColor(R.color.c89));
                        saleImage.setImageResource(R.drawable.ic_daoxu);
                        priceImage.setImageResource(R.drawable.paixu);
                        des = 1;
                        sales = "0";
                    } else {
                        all.setTextColor(getResources().getColor(R.color.c89));
                        saleText.setTextColor(getResources().getColor(R.color.c26));
                        priceText.setTextColor(getResources().getColor(R.color.c89));
                        saleImage.setImageResource(R.drawable.ic_zhengxun);
                        priceImage.setImageResource(R.drawable.paixu);
                        des = 0;
                        sales = "1";
                    }
                } else {
                    all.setTextColor(getResources().getColor(R.color.c89));
                    saleText.setTextColor(getResources().getColor(R.color.c26));
                    priceText.setTextColor(getResources().getColor(R.color.c89));
                    saleImage.setImageResource(R.drawable.ic_zhengxun);
                    priceImage.setImageResource(R.drawable.paixu);
                    des = 0;
                    sales = "1";
                }
                // type is assigned only after the check above, because that check needs the
                // previously active tab.
                type = 2;
                onRefresh(refreshLayout);
            }
        });

        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否为当前选中，如果是则在此时判断
                if (type == 3) {
                    //当前为升序
                    if (des == 0) {
                        all.setTextColor(getResources().getColor(R.color.c89));
                        saleText.setTextColor(getResources().getColor(R.color.c89));
                        priceText.setTextColor(getResources().getColor(R.color.c26));
                        saleImage.setImageResource(R.drawable.paixu);
                        priceImage.setImageResource(R.drawable.ic_daoxu);
                        des = 1;
                        priceu = "0";
                    } else {
                        all.setTextColor(getResources().getColor(R.color.c89));
                        saleText.setTextColor(getResources().getColor(R.color.c89));
                        priceText.setTextColor(getResources().getColor(R.color.c26));
                        saleImage.setImageResource(R.drawable.paixu);
                        priceImage.setImageResource(R.drawable.ic_zhengxun);
                        des = 0;
                        priceu = "1";
                    }
                } else {
                    all.setTextColor(getResources().getColor(R.color.c89));
                    saleText.setTextColor(getResources().getColor(R.color.c89));
                    priceText.setTextColor(getResources().getColor(R.color.c26));
                    saleImage.setImageResource(R.drawable.paixu);
                    priceImage.setImageResource(R.drawable.ic_zhengxun);
                    des = 0;
                    priceu = "1";
                }
                type = 3;
                onRefresh(refreshLayout);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops queued requests tagged "sear" from the application's shared request queue.
        MutualApplication.getRequestQueue().cancelAll("sear");
        // A load-more cancelled here never answers, so it is undone as if it had failed.
        if (loadState == 2) {
            loadFail();
        }
    }


    @Override
    protected void initView() {
        ButterKnife.inject(this);
        // refreshLayout is looked up again in view after injection, before the listener is
        // registered on it.
        refreshLayout = view.findViewById(R.id.refresh_view);
        setListener();
        searchBackPresenter = new SearchBackPresenter();
        if (searchBackPresenter != null) {
            searchBackPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initView.
        if (searchBackPresenter != null) {
            searchBackPresenter.detachView();
        }
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // The request is sent one second after the pull. page is reset to 1 inside the task, and
        // loadState is left as it is.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = VolleyUtil.bodyToken(SearchBackActivity.this);
                    page = 1;
                    // page is sent as a number here but as a string in onLoadMore.
                    jsonObject.put("page", page);
                    jsonObject.put("keyword", key.getText().toString().trim());
                    // At most one sort flag goes into the body, chosen by type.
                    if (type == 2) {
                        jsonObject.put("sales", sales);
                    } else {
                        if (type == 3) {
                            jsonObject.put("price", priceu);
                        }
                    }
                    // Mode 0 tells setDate to replace the list and build a new adapter.
                    searchBackPresenter.sear(SearchBackActivity.this, jsonObject, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Receives a result page. mode 0 replaces the list and builds a new adapter with msg. mode 1
     * appends to the existing list.
     */
    public void setDate(JSONArray array, int mode, String msg){
        // Clearing first makes a mode 0 result replace the previous results instead of adding to
        // them.
        if(mode == 0){
            list.clear();
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                // A JSONException from get is caught for each element, so that element is skipped
                // and the rest are still added.
                list.add((JSONObject) array.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(mode == 0){
            // A new adapter holding the same list and msg is set on every mode 0 result. msg is
            // only used here.
            searchGoodAdapter  = new SearchGoodAdapter(SearchBackActivity.this,list,msg);
            gridview.setAdapter(searchGoodAdapter);
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }else if(mode == 1){
            // A page of fewer than 12 items finishes load-more with the code 1000 instead of
            // SUCCEED; for example, 5 items take this branch. Both branches notify the adapter and
            // set loadState to 1 so a later pull can ask again. Any mode other than 0 or 1 appends
            // to the list without notifying the adapter or finishing a pull.
            if(array.length()<12){
                searchGoodAdapter.notifyDataSetChanged();
                refreshLayout.loadmoreFinish(1000);
                loadState = 1;
            }else {
                searchGoodAdapter.notifyDataSetChanged();
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                loadState = 1;
            }
        }
    }

    /**
     * A load-more that failed or was cancelled: page goes back to the last page shown and
     * loadState to 1, so the next pull asks for the same page again.
     */
    public void loadFail() {
        // Example: a request for page 3 fails, so page goes back to 2 and the next pull raises it
        // to 3 again.
        page--;
        loadState = 1;
        refreshLayout.loadmoreFinish(1);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // State 2 means a load-more is still in flight. A pull during that time sends
                // nothing, so page is never advanced twice for one answer.
                if(loadState == 0 || loadState == 1){
                    loadState = 2;
                    // Raised before the request. After a refresh, page 1 becomes 2 for the first
                    // load-more.
                    page++;
                    try {
                        JSONObject jsonObject = VolleyUtil.bodyToken(SearchBackActivity.this);
                        jsonObject.put("page", String.valueOf(page));
                        jsonObject.put("keyword", key.getText().toString().trim());
                        if (type == 2) {
                            jsonObject.put("sales", sales);
                        } else {
                            if (type == 3) {
                                jsonObject.put("price", priceu);
                            }
                        }
                        // Mode 1 tells setDate to append to the current list.
                        searchBackPresenter.sear(SearchBackActivity.this, jsonObject, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, 1000);
    }
}
