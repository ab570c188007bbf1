/*
 * Runs the search screen: a text box with a search button, a row of recent-search tags and a row
 * of hot-search tags. Typing a term and searching, or tapping either kind of tag, saves the term
 * to the shared search history and opens SearchBackActivity with the term under the extra "key".
 * Each resume rebuilds the history tags and asks the presenter for hot terms, while stopping
 * cancels requests tagged "hot_ser".
 */
package com.example.administrator.kenaiya.kenaiya.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.util.ConstantUtil;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.common.util.ShareHistoryUtil;
import com.example.administrator.kenaiya.kenaiya.home.adapter.SearchAdapter;
import com.example.administrator.kenaiya.kenaiya.home.presenter.SearchPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {


    @InjectView(R.id.history)
    TagFlowLayout history;
    @InjectView(R.id.hot)
    TagFlowLayout hot;
    @InjectView(R.id.key)
    EditText key;
    @InjectView(R.id.search)
    TextView search;
    @InjectView(R.id.clear)
    ImageView clear;
    /**
     * Created and attached in initView and detached in onDestroy; onResume calls it without a null
     * check, so it must be set before the first resume.
     */
    private SearchPresenter searchPresenter;

    @Override
    protected void onStop() {
        super.onStop();
        // Volley does not deliver replies to cancelled requests, so a pending "hot_ser" reply is
        // dropped once the screen stops.
        MutualApplication.getRequestQueue().cancelAll("hot_ser");
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("搜索");
        ConstantUtil.searchDelete(key,clear);
        // Needs key and clear already injected. Only the search action returns true and is
        // consumed; any other action returns false and keeps its default handling.
        key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed first, so input of only spaces counts as empty and shows
                    // a hint instead of starting a search.
                    if (!TextUtils.isEmpty(key.getText().toString().trim()))
                    {
                        // The term is saved before the results screen opens, so it is among the
                        // history tags when this screen resumes.
                        ShareHistoryUtil.getInstance(SearchActivity.this).addSearchHistory(key.getText().toString().trim());
                        Intent intent =new Intent();
                        intent.putExtra("key",key.getText().toString().trim());
                        intent.setClass(SearchActivity.this,SearchBackActivity.class);
                        startActivity(intent);
                    }else {
                        HintUtil.searchnull(SearchActivity.this);
                    }
                    return true;
                }
                return false;
            }
        });
       // The on-screen button runs the same check and navigation as the keyboard's search action.
       search.setOnClickListener(new View.OnClickListener(){
           @Override
           public void onClick(View view){
               if (!TextUtils.isEmpty(key.getText().toString().trim()))
               {
                   ShareHistoryUtil.getInstance(SearchActivity.this).addSearchHistory(key.getText().toString().trim());
                   Intent intent =new Intent();
                   intent.putExtra("key",key.getText().toString().trim());
                   intent.setClass(SearchActivity.this,SearchBackActivity.class);
                   startActivity(intent);
               }else {
                   HintUtil.searchnull(SearchActivity.this);
               }

           }
       });


    }

    /**
     * Builds a new list and adapter on every call, replacing the old tags, so terms saved since
     * the last call appear.
     */
    public void setHistorySearch(){
        final List<MyEntity> historySearchList = new ArrayList<>();
        // Show at most the first three history entries
        if (ShareHistoryUtil.getInstance(this).getSearchHistory().size()>3)
        {
            // With five stored terms, this loop takes indices 0, 1 and 2; with two, the else
            // branch takes both, and with none the list stays empty.
            for (int i = 0; i <3; i++) {
                MyEntity entity = new MyEntity();
                // Type 1 marks a plain-text entry, unlike the JSON-backed type 0 entries of the
                // hot list.
                entity.setType(1);
                entity.setText(ShareHistoryUtil.getInstance(this).getSearchHistory().get(i));
                historySearchList.add(entity);

            }
        }else {
            for (int i = 0; i <ShareHistoryUtil.getInstance(this).getSearchHistory().size(); i++) {
                MyEntity entity = new MyEntity();
                entity.setType(1);
                entity.setText(ShareHistoryUtil.getInstance(this).getSearchHistory().get(i));
                historySearchList.add(entity);

            }
        }

        final SearchAdapter adapter = new SearchAdapter(this, historySearchList);
        history.setAdapter(adapter);
        history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent =new Intent();
                // Tapping a history tag saves that term again before searching for it.
                ShareHistoryUtil.getInstance(SearchActivity.this).addSearchHistory(historySearchList.get(position).getText());
                intent.putExtra("key", historySearchList.get(position).getText());
                intent.setClass(SearchActivity.this,SearchBackActivity.class);
                startActivity(intent);
                return false;
            }
        });
    }
    /**
     * A null array leaves the list empty, but the adapter is still replaced, so the hot row is
     * cleared.
     */
    public void setHot(JSONArray jsonArray){
        final List<MyEntity> hotList = new ArrayList<>();
        if (jsonArray!=null)
        {
            for (int i = 0; i <jsonArray.length(); i++) {
                try {
                    MyEntity entity = new MyEntity();
                    entity.setType(0);
                    // If reading an element throws JSONException, the trace is printed and only
                    // that element is skipped.
                    entity.setJsonObject((JSONObject) jsonArray.get(i));
                    hotList.add(entity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        final SearchAdapter adapter = new SearchAdapter(this, hotList);
        hot.setAdapter(adapter);
        hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent =new Intent();
                // The term comes from the entry's "search_name" field, used both for the history
                // and for the extra.
                ShareHistoryUtil.getInstance(SearchActivity.this).addSearchHistory(Status.text(hotList.get(position).getJsonObject(), "search_name"));
                intent.putExtra("key",Status.text(hotList.get(position).getJsonObject(), "search_name"));
                intent.setClass(SearchActivity.this,SearchBackActivity.class);
                startActivity(intent);
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        searchPresenter = new SearchPresenter();
        if (searchPresenter != null)
            searchPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchPresenter != null)
            searchPresenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the results screen shows the newly saved term.
        setHistorySearch();
        // Sends the hot-term request with the body from VolleyUtil.bodyToken.
        searchPresenter.hot_ser(this, VolleyUtil.bodyToken(this));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

}
