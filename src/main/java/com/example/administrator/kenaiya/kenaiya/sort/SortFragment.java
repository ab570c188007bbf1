/*
 * Shows a category screen: a list of first-level categories built from a server array, and a
 * product list inside a pull-to-refresh layout for the chosen category. Category data enters
 * through sort(), which marks the selected entry from the static ConstantUtil.sortID and then
 * starts a refresh; tapping an entry rewrites sortID and refreshes again. Refresh and load-more
 * each wait one second, then ask SortTabPresenter.new_good_type for a page, and setDate replaces
 * or appends the products. page and loadState track paging, and loadState 2 marks a load-more in
 * flight until setDate or loadFail sets it to 1.
 */
package com.example.administrator.kenaiya.kenaiya.sort;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseFragment;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.util.ConstantUtil;
import com.example.administrator.kenaiya.common.util.SettingTextColorUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.common.view.ListViewForScrollView;
import com.example.administrator.kenaiya.common.view.PullToRefreshLayout;
import com.example.administrator.kenaiya.kenaiya.bean.SortBean;
import com.example.administrator.kenaiya.kenaiya.home.SearchActivity;
import com.example.administrator.kenaiya.kenaiya.sort.adapter.SortAdapter;
import com.example.administrator.kenaiya.kenaiya.sort.adapter.SortGoodTwoAdapter;
import com.example.administrator.kenaiya.kenaiya.sort.presenter.SortTabPresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类目
 */
public class SortFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
	private LinearLayout view_state;//安全距离
	private LinearLayout search;//跳转到搜索页面
	private PullToRefreshLayout refreshLayout;
	private ListView listView;
	private ListViewForScrollView goodListView;
	
	private SortTabPresenter sortTabPresenter;
	
	private List<MyEntity> list;//一级类目
	private SortBean sortBean;
	private List<JSONObject> jsonObjectList;//商品列表数据
	private SortGoodTwoAdapter sortGoodTwoAdapter;
	private Gson gson = new Gson();//解析工具
	/**
	 * Refresh resets page to 1, load-more increments it before requesting, and loadFail steps it
	 * back.
	 */
	private int page = 1;
	/**
	 * 0 before any load-more, 2 while one is in flight, and 1 once one has finished or failed.
	 * onLoadMore starts a request only in state 0 or 1.
	 */
	private int loadState = 0;
	
	private void setListener() {
		refreshLayout.setOnRefreshListener(this);
		
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_sort;
	}
	
	@Override
	protected void initView(LayoutInflater inflater, View view) {
		view_state = view.findViewById(R.id.view_state);
		search = view.findViewById(R.id.search);
		listView = view.findViewById(R.id.listView);
		goodListView = view.findViewById(R.id.gridview);
		refreshLayout = view.findViewById(R.id.refresh_view);
		
		setListener();
		
		//presenter
		sortTabPresenter = new SortTabPresenter();
		if (sortTabPresenter != null) {
			sortTabPresenter.attachView(this);
		}
	}
	
	@Override
	protected void initData() {
		SettingTextColorUtil.text6_0(view_state, getContext());
		
		//搜索
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SearchActivity.class));
			}
		});
		
		//二级商品数据
		jsonObjectList = new ArrayList<>();
		
		//订货类目
		if (UserInfoUtil.getInstance().getUser(getActivity()) != null) {
			//请求一级类目
			sortTabPresenter.good_type(getContext(), VolleyUtil.bodyToken(getContext()));
		}
	}
	
	//一级类目
	public void sort(JSONArray temporary) {
		//获得一级类目
		list = new ArrayList<>();
		// With sortID "0", the recommendation entry is selected (type 1) and every category gets
		// type 0. Otherwise, the category whose "id" text equals sortID gets type 1. Example:
		// sortID "5" with categories 3 and 5 gives types 0, 0, 1.
		if ("0".equals(ConstantUtil.sortID)) {//若默认全部则推荐选中
			//推荐
			MyEntity recommendEntity = new MyEntity();
			recommendEntity.setType(1);
			recommendEntity.setTuijian(true);
			recommendEntity.setText("为你推荐");
			list.add(recommendEntity);
			
			for (int i = 0; i < temporary.length(); i++) {
				MyEntity categoryEntity = new MyEntity();
				categoryEntity.setType(0);
				categoryEntity.setTuijian(false);
				// If an element cannot be read, the entity is still added, just without a
				// JSONObject.
				try {
					categoryEntity.setJsonObject((JSONObject) temporary.get(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				list.add(categoryEntity);
			}
		} else { //若选中具体某个类目
			//推荐
			MyEntity recommendEntity = new MyEntity();
			recommendEntity.setType(0);
			recommendEntity.setText("为你推荐");
			recommendEntity.setTuijian(true);
			list.add(recommendEntity);
			
			for (int i = 0; i < temporary.length(); i++) {
				//普通的类目
				try {
					MyEntity categoryEntity = new MyEntity();
					// In this branch a read failure skips the whole entry, so the list can be
					// shorter than the array length plus one.
					if (ConstantUtil.sortID.equals(Status.text((JSONObject) temporary.get(i), "id"))) {
						categoryEntity.setType(1);
					} else {
						categoryEntity.setType(0);
					}
					categoryEntity.setTuijian(false);
					categoryEntity.setJsonObject((JSONObject) temporary.get(i));
					list.add(categoryEntity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
		// A new adapter and a new click listener are installed on every call, and products are
		// then refreshed for the current sortID.
		final SortAdapter sortAdapter = new SortAdapter(getContext(), list);
		listView.setAdapter(sortAdapter);
		//请求商品数据
		onRefresh(refreshLayout);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clearing every type first leaves exactly one entry selected. Choosing the
				// recommendation entry sets sortID back to "0", which the refresh then sends as
				// id.
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setType(0);
				}
				if (list.get(position).isTuijian())
					ConstantUtil.sortID = "0";
				else
					ConstantUtil.sortID = Status.text(list.get(position).getJsonObject(), "id");
				
				list.get(position).setType(1);
				sortAdapter.notifyDataSetChanged();
				
				onRefresh(refreshLayout);
			}
		});
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Pending requests tagged good_type and goods are cancelled when the fragment stops.
		MutualApplication.getRequestQueue().cancelAll("good_type");
		MutualApplication.getRequestQueue().cancelAll("goods");
		//取消的加载不会再有回应，按失败处理
		if (loadState == 2) {
			loadFail();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (sortTabPresenter != null) {
			sortTabPresenter.detachView();
		}
	}
	
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// The request runs one second after the pull. page is reset to 1, so the next load-more
		// asks for page 2. The 0 passed to new_good_type is the value setDate treats as a refresh.
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				//刷新操作
				try {
					JSONObject bodyToken = VolleyUtil.bodyToken(getContext());
					page = 1;
					bodyToken.put("page", page);
					bodyToken.put("id", ConstantUtil.sortID);
					sortTabPresenter.new_good_type(getContext(), bodyToken, 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}, 1000);
	}
	
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				//加载操作
				if (loadState == 0 || loadState == 1) {
					loadState = 2;
					page++;
					try {
						JSONObject bodyToken = VolleyUtil.bodyToken(getContext());
						bodyToken.put("page", String.valueOf(page));
						bodyToken.put("id", ConstantUtil.sortID);
						sortTabPresenter.new_good_type(getActivity(), bodyToken, 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, 1000);
	}
	
	//加载失败或被取消：回到上一页，下次上拉重新请求这一页
	public void loadFail() {
		page--;
		loadState = 1;
		refreshLayout.loadmoreFinish(1);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Categories are requested again on every resume while a user is stored, as in initData
		// and onHiddenChanged.
		if (UserInfoUtil.getInstance().getUser(getActivity()) != null) {
			//请求一级类目
			sortTabPresenter.good_type(getContext(), VolleyUtil.bodyToken(getContext()));
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && UserInfoUtil.getInstance().getUser(getActivity()) != null) {
			//请求一级类目
			sortTabPresenter.good_type(getContext(), VolleyUtil.bodyToken(getContext()));
		}
	}
	
	//接收数据
	public void setDate(JSONArray temporary, int type) {
		// Type 0 clears the list and installs a new adapter. Type 1 appends and notifies the
		// adapter from the last refresh. Any other type appends rows without updating the view.
		if (type == 0)
			jsonObjectList.clear();
		for (int i = 0; i < temporary.length(); i++) {
			try {
				jsonObjectList.add((JSONObject) temporary.get(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (type == 0) {//刷新
			sortGoodTwoAdapter = new SortGoodTwoAdapter(getContext(), jsonObjectList);
			goodListView.setAdapter(sortGoodTwoAdapter);
			refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
		} else if (type == 1) {//加载
			sortGoodTwoAdapter.notifyDataSetChanged();
			refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			// Marks the load-more as finished so that onLoadMore accepts the next pull.
			loadState = 1;
		}
	}
}
