/*
 * Shows a paged list of saved goods, where each row opens GoodActivity with its good_id, under two
 * tabs that set type to "0" or "1". It also has pull-to-refresh, load-more, and a manage mode for
 * choosing and deleting rows. onRefresh and onLoad each wait one second, then ask
 * CollectionListPresenter.my_fav for a page using the type and page fields. setDate then replaces
 * or appends to list, and setFail undoes the loading state. list is shared by the adapter, the
 * header button, the select-all icon and the delete button, and each item carries its own mode
 * flag and chosen flag.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.view.RefreshLayout;
import com.example.administrator.kenaiya.kenaiya.home.GoodActivity;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.CollectionAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.CollectionListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh and load-more listener; setDate detaches the load listener after a short
 * page and reattaches it after a full one.
 */
public class MyCollectionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{
    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.all)
    LinearLayout all;
    @InjectView(R.id.allText)
    TextView allText;
    @InjectView(R.id.allLine)
    TextView allLine;
    @InjectView(R.id.Invalid)
    LinearLayout Invalid;
    @InjectView(R.id.InvalidText)
    TextView InvalidText;
    @InjectView(R.id.InvalidLine)
    TextView InvalidLine;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.head_button)
    TextView head_button;
    @InjectView(R.id.allImage)
    ImageView allImage;
    @InjectView(R.id.delay)
    LinearLayout delay;
    @InjectView(R.id.delete)
    TextView delete;
    private ProgressDialog dialog;
    /**
     * Backing data for collectionAdapter. setDate clears and refills this same list rather than
     * replacing it, so the adapter and every click handler keep working on one shared list.
     */
    private List<MyEntity> list;
    private CollectionAdapter collectionAdapter;
    private String type = "0";//0全部1失效
    private CollectionListPresenter collectionListPresenter;
    /**
     * Shown under the list once a page shorter than 12 items arrives; setDate removes it before
     * any add, so it is attached at most once.
     */
    private View footView;
    /**
     * Only 0 and 1 let onLoad start a request. onLoad sets it to 2 while a page is in flight, and
     * an appended page resets it to 1, as does a failed or cancelled one (setFail).
     */
    private int loadState = 0;//2为加载中
    /**
     * Set to 1 by every refresh and raised by onLoad just before a next-page request; setFail
     * lowers it again when that request fails.
     */
    private int page = 1;//页数
    /**
     * Taken from the intent and passed to the adapter; getStringExtra gives null when the extra is
     * absent.
     */
    private String is_vip;
    /**
     * True only when list is non-empty and every item is chosen; choose() recomputes it and the
     * select-all click flips it.
     */
    private boolean choose = false;//是否全选
    @Override
    protected  int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView() {
        // Injection comes first because setListener below and every later step use the injected
        // views.
        ButterKnife.inject(this);
        // Inflated without a parent so setDate can add it to and remove it from the ListView as a
        // footer.
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        collectionListPresenter = new CollectionListPresenter();
        if (collectionListPresenter != null) {
            collectionListPresenter.attachView(this);
        }
        setListener();
    }

    @Override
    protected void initData() {
        setText6_0();
        is_vip = getIntent().getStringExtra("is_vip");
        click();
        list = new ArrayList<MyEntity>();
        // The dialog must exist before the onRefresh call below, which shows it at once.
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("loading...");
        // The adapter gets list itself, so in-place changes made elsewhere appear after
        // notifyDataSetChanged.
        collectionAdapter = new CollectionAdapter(this, list,is_vip);
        onRefresh();
        head_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text holds the mode. From "管理" it switches to manage mode, marking
                // every item type 1 and unchosen, showing the delay bar, and calling choose() to
                // set the select-all icon and its handler. The other branch goes back to type 0
                // and hides the bar.
                if ("管理".equals(head_button.getText().toString())) {
                    head_button.setText("完成");
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setType(1);
                        list.get(i).setChoose(false);
                    }
                    collectionAdapter.notifyDataSetChanged();
                    delay.setVisibility(View.VISIBLE);
                    choose();
                } else {
                    head_button.setText("管理");
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setType(0);
                        list.get(i).setChoose(false);
                    }
                    collectionAdapter.notifyDataSetChanged();
                    delay.setVisibility(View.GONE);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the ids of chosen items with commas; only the first id goes in without a
                // leading comma. For example, chosen rows whose ids read 5 and 9 give "5,9".
                StringBuffer str = new StringBuffer();
                for(int i = 0 ; i < list.size() ; i++){
                    if(list.get(i).isChoose()) {
                        if (str.toString().isEmpty()) {
                            str.append(Status.textnull(list.get(i).getJsonObject(), "id"));
                        }else{//不为空
                            str.append("," + Status.textnull(list.get(i).getJsonObject(), "id"));
                        }
                    }
                }
                // With no chosen item nothing is sent; only the toast appears.
                if(str.length() == 0){
                    ToastUtil.getInstance(MyCollectionActivity.this).setMessage("请选择要删除的商品");
                }else {
                    JSONObject params = null;
                    try {
                        params = VolleyUtil.bodyToken(MyCollectionActivity.this);
                        params.put("id", str.toString());
                        collectionListPresenter.del_fav(MyCollectionActivity.this, params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //列表的监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is checked against list because the footer view, once added, sits at
                // position list.size() and has no item behind it.
                if (position >= 0 && position < list.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("id", Status.textnull(list.get(position).getJsonObject(), "good_id"));
                    intent.setClass(MyCollectionActivity.this, GoodActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Derives choose and the select-all icon from the items: choose is true only for a non-empty
     * list with no unchosen item. For example, three items with two chosen leave flag true and
     * show the unchosen icon. It also installs the select-all click handler, replacing any earlier
     * one.
     */
    public void choose(){
        boolean flag = false;
        for(int i = 0  ; i < list.size() ; i++){
            if(!list.get(i).isChoose()){
                flag = true;
            }
        }
        if(list.size() != 0){
            if(!flag){
                choose = true;
            }else{
                choose = false;
            }
        }else{
            choose = false;
        }
        if(choose){
            allImage.setImageResource(R.drawable.xuanzhong);
        }else{
            allImage.setImageResource(R.drawable.weixuanzhong);
        }
        allImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking flips choose and sets every item's chosen flag to match, so a partial
                // selection becomes fully chosen.
                if(choose){
                    choose = false;
                    for(int i = 0 ; i < list.size() ; i++){
                        list.get(i).setChoose(false);
                    }
                    collectionAdapter.notifyDataSetChanged();
                    allImage.setImageResource(R.drawable.weixuanzhong);
                }else{
                    choose = true;
                    for(int i = 0 ; i < list.size() ; i++){
                        list.get(i).setChoose(true);
                    }
                    collectionAdapter.notifyDataSetChanged();
                    allImage.setImageResource(R.drawable.xuanzhong);
                }
            }
        });
    }
    /**
     * Each tab recolours both tabs' text and underline, sets type for the next request, and
     * reloads from page 1.
     */
    public void click(){
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allText.setTextColor(getResources().getColor(R.color.themeColor));
                allLine.setBackgroundResource(R.color.themeColor);
                InvalidText.setTextColor(getResources().getColor(R.color.c89));
                InvalidLine.setBackgroundResource(R.color.translucent0);
                type = "0";
                onRefresh();
            }
        });
        Invalid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allText.setTextColor(getResources().getColor(R.color.c89));
                allLine.setBackgroundResource(R.color.translucent0);
                InvalidText.setTextColor(getResources().getColor(R.color.themeColor));
                InvalidLine.setBackgroundResource(R.color.themeColor);
                type = "1";
                onRefresh();
            }
        });
    }
    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }
    /**
     * The int argument shadows the type field. Value 0, the mode onRefresh passes to my_fav,
     * replaces list; value 1, the mode onLoad passes, appends to it.
     */
    public void setDate(JSONArray jsonArray,int type){
        if (dialog != null&& dialog.isShowing())
            dialog.dismiss();
        if(type == 0){
            list.clear();
        }
        for(int i = 0 ; i < jsonArray.length() ; i++){
            try {
                MyEntity entity = new MyEntity();
                entity.setJsonObject((JSONObject) jsonArray.get(i));
                // New items follow the current mode read from the header label and always start
                // unchosen.
                if("管理".equals(head_button.getText().toString())){
                    entity.setType(0);
                }else{
                    entity.setType(1);
                }
                entity.setChoose(false);
                list.add(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(type == 0){
            // After a refresh the adapter is set again, redrawing the list from the top; an
            // appended page only notifies, keeping the scroll position.
            listView.setAdapter(collectionAdapter);
            refreshLayout.setRefreshing(false);
        }else if(type == 1){
            collectionAdapter.notifyDataSetChanged();
            loadState = 1;
            refreshLayout.setLoading(false);
        }
        // A page with fewer than 12 items is taken as the last: load-more is switched off and the
        // footer is shown. A full page turns load-more back on and hides the footer. For example,
        // 12 items allow another onLoad, while 5 do not.
        if(jsonArray.length()<12){
            refreshLayout.setOnLoadListener(null);
            listView.removeFooterView(footView); //首先删除一遍
            listView.addFooterView(footView); //再添加
        }else{
            refreshLayout.setOnLoadListener(this);
            listView.removeFooterView(footView); //首先删除一遍
        }
        // Recomputed because new items arrive unchosen, so a selection that was complete before no
        // longer counts as all chosen.
        choose();
    }

    /**
     * A page request failed or was cancelled: the dialog and the refresh spinner go, and a next
     * page is taken back so that it can be asked for again.
     */
    public void setFail(int type){
        if (dialog != null&& dialog.isShowing())
            dialog.dismiss();
        // A failed refresh only stops its spinner. A failed next page steps page back only if one
        // was in flight, e.g. 3 back to 2, so the next onLoad asks for 3 again.
        if(type == 0){
            refreshLayout.setRefreshing(false);
        }else if(loadState == 2){
            loadState = 1;
            page--;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending requests with these tags so their responses don't reach a stopped screen,
        // and the loading state they leave; onResume refreshes again.
        MutualApplication.getRequestQueue().cancelAll("my_fav");
        MutualApplication.getRequestQueue().cancelAll("del_fav");
        setFail(0);
        setFail(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (collectionListPresenter != null) {
            // Detaches the presenter attached in initView.
            collectionListPresenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is reloaded from page 1 each time.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The dialog shows at once; the request itself starts one second later on the refresh
        // layout's handler.
        dialog.show();
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject params = null;//请求参数
                try {
                    params = VolleyUtil.bodyToken(MyCollectionActivity.this);
                    // page is reset inside the delayed task, so a later next-page request counts
                    // up from 1.
                    page = 1;
                    params.put("page", page);//页数
                    params.put("type",type);
                    // Mode 0 marks the answer as a full refresh for setDate and setFail.
                    collectionListPresenter.my_fav(MyCollectionActivity.this, params,0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }
    //加载监听
    @Override
    public void onLoad() {
        dialog.show();
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // loadState is checked when the delayed task fires, not when onLoad is called. A
                // second onLoad while a page is in flight therefore sends nothing, and page is
                // raised only when a request is actually made.
                if(loadState == 0 || loadState == 1) {
                    loadState = 2;
                    page++;
                    JSONObject params = null;//请求参数
                    try {
                        params = VolleyUtil.bodyToken(MyCollectionActivity.this);
                        params.put("page", String.valueOf(page));//页数
                        params.put("type",type);
                        // Mode 1 marks the answer as a page to append.
                        collectionListPresenter.my_fav(MyCollectionActivity.this, params,1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1000);
    }
}
