/*
 * Builds the home screen out of several server-fed sections: a marquee of notices, two banners, a
 * category pager, a horizontal goods strip and a goods grid. initView finds the views and posts
 * two OkGo requests. The second request's category list is cut into pages of ten, and each page is
 * shown by a CatoFragment inside cato_viewpager. initView also attaches a HomeTabPresenter.
 * initData starts onRefresh, which waits one second, resets page to 1 and asks the presenter for
 * the index with a token-and-page body; onLoadMore does the same with page increased. The public
 * methods noti, banners, setlist, sort, good and setDate each take one JSONArray section; apart
 * from setlist, they act only while page is 1. Category taps write ConstantUtil.sortID and check
 * the static caseTab button, and goods taps open GoodActivity with an "id" extra.
 */
package com.example.administrator.kenaiya.kenaiya.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.click.marquee_lib.interfaces.CallBackItem;
import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseFragment;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.example.administrator.kenaiya.common.okgo.JsonCallback;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.ConstantUtil;
import com.example.administrator.kenaiya.common.util.DensityUtils;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.common.util.SettingTextColorUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.common.view.MyBanner;
import com.example.administrator.kenaiya.common.view.MyGridView;
import com.example.administrator.kenaiya.common.view.PullToRefreshLayout;
import com.example.administrator.kenaiya.common.view.PullableScrollView;
import com.example.administrator.kenaiya.common.view.XCRoundRectImageView;
import com.example.administrator.kenaiya.kenaiya.MainActivity;
import com.example.administrator.kenaiya.kenaiya.bean.HomepageBean;
import com.example.administrator.kenaiya.kenaiya.bean.HomepageCatoBean;
import com.example.administrator.kenaiya.kenaiya.home.adapter.GoodHomeAdapter;
import com.example.administrator.kenaiya.kenaiya.home.adapter.GoodTwoAdapter;
import com.example.administrator.kenaiya.kenaiya.home.adapter.SortHomeAdapter;
import com.example.administrator.kenaiya.kenaiya.home.presenter.HomeTabPresenter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, CallBackItem {

    private LinearLayout search, view_state;
    private PullableScrollView index_list;
    private PullToRefreshLayout refreshLayout;
    private List<MyEntity> menulist;
    private MyBanner banner, banners;
    /**
     * One-based page number shared between the request body from getParameter and the fill
     * methods; onRefresh sets it to 1 and onLoadMore increments it.
     */
    private int page = 1;
    private MyGridView menu, gridview;
    private RecyclerView good;
    private MainActivity activity;
    /**
     * Static so CatoFragment can switch tabs; it is taken from MainActivity's layout in initView,
     * so it stays null until a HomeFragment view has been created.
     */
    public static RadioButton caseTab;
    private HomeTabPresenter homeTabPresenter;
    private ArrayList<String> list_path = new ArrayList<String>();
    private ArrayList<String> banners_path = new ArrayList<String>();
    private List<JSONObject> bannerList = new ArrayList<JSONObject>();
    private List<JSONObject> bannersList = new ArrayList<JSONObject>();
    Banner homepage_banner;
    LinearLayout ll_indicator,catogary_indicator;
    /**
     * Index of the dot in ll_indicator that is currently enabled; it must equal the banner page
     * shown, or the page listener disables the wrong dot.
     */
    private int mCurrentItem;
    private ViewPager cato_viewpager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private MarqueeView title;
    private int mViewpagerCurrentItem = 0;
    HomepageBean homepage;
    /**
     * Category pages built from the second response; being non-empty marks the pager as already
     * built, so later responses leave it alone.
     */
    List<HomepageCatoBean> data = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Grid items accumulated across pages; setlist replaces it on page 1 and appends to it after
     * that.
     */
    private List<JSONObject> goodList = new ArrayList<JSONObject>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        // 刷新监听
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels queued Volley requests tagged "index" when the screen stops.
        MutualApplication.getRequestQueue().cancelAll("index");
    }

    @Override
    protected void initData() {
        SettingTextColorUtil.text6_0(view_state, getContext());
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        // The first load goes through the same delayed path as a pull-down refresh.
        onRefresh(refreshLayout);
    }

    //滚动通知
    public void noti(JSONArray data) {
        // Titles are joined with four spaces after each, so "A" and "B" give "A    B    ".
        // stopRoll followed by continueRoll restarts the scroll with the new text.
        if (page == 1) {
            List<JSONObject> items = new ArrayList<JSONObject>();
            if (data == null || data.length() == 0) {

            } else {
                try {
                    StringBuffer wishInfo = new StringBuffer();
                    for (int i = 0; i < data.length(); i++) {
                        wishInfo.append(Status.text((JSONObject) data.get(i), "title") + "    ");
                    }
                    title.setContent(wishInfo.toString());
                    title.setTextDistance(40);
                    title.setTextSpeed(0.3f);
                    title.setTextColor(R.color.black);
                    title.setTextSize(13);
                    title.stopRoll();
                    title.continueRoll();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void banners(JSONArray data) {
        if (page == 1) {
            // Empty or null data keeps whatever banner is already shown.
            if (data == null || data.length() == 0) {

            } else {
                banners_path.clear();
                bannersList.clear();
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        try {
                            bannersList.add((JSONObject) data.get(i));
                            banners_path.add(Status.text((JSONObject) data.get(i), "attachment"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached when every element failed to read as a JSONObject, leaving no image to
                // show.
                if (banners_path.size() == 0) {
                    return;
                }


                //不显示自带指示器，使用自定义指示器
                homepage_banner.setBannerStyle(0);

                homepage_banner.setImageLoader(new MyImageLoader());
                //设置图片集合
                homepage_banner.setImages(banners_path);
                //设置banner动画效果
                homepage_banner.setBannerAnimation(Transformer.DepthPage);
                //设置自动轮播，默认为true
                homepage_banner.isAutoPlay(true);
                //设置轮播时间
                homepage_banner.setDelayTime(3000);
                //设置指示器位置（当banner模式中有指示器时）
                homepage_banner.setIndicatorGravity(BannerConfig.RIGHT);
                //banner设置方法全部调用完毕时最后调用
                homepage_banner.start();
                // Dots are rebuilt after start, one per entry in banners_path, so their count
                // matches the banner pages.
                setIndicator();
                homepage_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Moves the enabled state from the previous dot to dot i. Dot indexes
                        // equal page indexes only because setIndicator made one dot per image.
                        ll_indicator.getChildAt(mCurrentItem).setEnabled(false);
                        ll_indicator.getChildAt(i).setEnabled(true);

                        mCurrentItem = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });


            }
        }
    }

    /**
     * Unlike the other fill methods, this one runs for every page. For example, ten items on page
     * 1 and ten on page 2 leave twenty in goodList. A new adapter is set on each call, and taps
     * look items up by position in goodList.
     */
    public void setlist(JSONArray data, final String total) {
        List<JSONObject> lists = new ArrayList<JSONObject>();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                try {
                    lists.add((JSONObject) data.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (page == 1) {
            // Page 1 replaces the list outright instead of clearing it, which drops items left
            // over from earlier pages.
            goodList = lists;
        } else {
            goodList.addAll(lists);
        }
        final GoodTwoAdapter adapter = new GoodTwoAdapter(getContext(), goodList, total);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), GoodActivity.class);
                intent.putExtra("id", Status.text(goodList.get(i), "id"));
                startActivity(intent);
            }
        });
        gridview.setVisibility(View.VISIBLE);
    }

    //获取类别
    public void sort(JSONArray data) {
        // Seven or fewer categories are shown as they come. With more than seven, the first seven
        // are kept and an eighth "更多" entry of type 1 is added; for example, twelve categories
        // give seven entries plus "更多".
        if (page == 1) {
            menulist = new ArrayList<MyEntity>();
            SortHomeAdapter adapter = null;
            if (data.length() <= 7) {
                for (int i = 0; i < data.length(); i++) {
                    try {
                        MyEntity entity = new MyEntity();
                        entity.setType(0);
                        entity.setJsonObject((JSONObject) data.get(i));
                        menulist.add(entity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                for (int i = 0; i < 8; i++) {
                    try {
                        MyEntity entity = new MyEntity();
                        if (i == 7) {
                            entity.setType(1);
                            entity.setText("更多");
                        } else {
                            entity.setType(0);
                            entity.setJsonObject((JSONObject) data.get(i));
                        }
                        menulist.add(entity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            adapter = new SortHomeAdapter(getContext(), menulist);
            menu.setAdapter(adapter);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A type-0 entry sends its own "id" as sortID, and the "更多" entry sends "0";
                    // either way the caseTab button is checked.
                    if (menulist.get(i).getType() == 0) {
                        ConstantUtil.sortID = Status.text(menulist.get(i).getJsonObject(), "id");
                    } else {
                        ConstantUtil.sortID = "0";
                    }
                    caseTab.setChecked(true);
                }
            });
        }
    }

    //横向商品列表
    public void good(JSONArray data, final String total) {
        // The goods strip is rebuilt only on page 1; later pages do not touch it.
        if (page == 1) {
            List<JSONObject> listgood = new ArrayList<>();
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    try {
                        listgood.add((JSONObject) data.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            GoodHomeAdapter adapter = new GoodHomeAdapter(getActivity(), listgood, total);
            // The strip scrolls only sideways, so vertical drags reach the enclosing
            // pull-to-refresh scroll view.
            good.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            good.setAdapter(adapter);
            adapter.setItemClickListener(new GoodHomeAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getContext(), GoodActivity.class);
                    // listgood is effectively final here, so each tap reads the list captured when
                    // this adapter was built.
                    intent.putExtra("id", Status.text(listgood.get(position), "id"));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        view_state = view.findViewById(R.id.view_state);
        banner = view.findViewById(R.id.banner);
        menu = view.findViewById(R.id.menu);
        index_list = view.findViewById(R.id.index_list);
        good = view.findViewById(R.id.good);
        catogary_indicator = view.findViewById(R.id.catogary_indicator);
        cato_viewpager = view.findViewById(R.id.cato_viewpager);
        gridview = view.findViewById(R.id.gridview);
        search = view.findViewById(R.id.search);
        refreshLayout = view.findViewById(R.id.refresh_view);
        title = view.findViewById(R.id.title);
        banners = view.findViewById(R.id.banners);
        homepage_banner = view.findViewById(R.id.homepage_banner);
        ll_indicator = view.findViewById(R.id.ll_indicator);
        activity = (MainActivity) getActivity();
        // MainActivity owns the radio button; the cast fails if the host activity is of any other
        // type.
        caseTab = activity.findViewById(R.id.caseTab);
        setListener();
        // The response to this request is only logged; nothing on screen uses it.
        OkGo.<String>post("https://203.0.113.10:8002/pho/index/index")
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("rererere", response.body().toString());
                    }
                });
        OkGo.<String>post("https://203.0.113.10:8002/dgr/Kingkang/get_kingkong_list")
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        homepage= gson.fromJson(response.body().toString(), HomepageBean.class);
                        // The screen may be gone by the time the answer comes.
                        if (getView() == null) {
                            return;
                        }
                        if (homepage.getCode() == Status.SUCCESS){
                            // The pager is built once per fragment instance; a later success while
                            // data holds pages changes nothing.
                            if (data.isEmpty()) {
                                fragmentList.clear();
                                // i advances by ten each pass and the last slice is cut short. For
                                // example, 23 entries give slices [0,10), [10,20) and [20,23),
                                // which make three pages. Each slice is turned into JSON, so every
                                // CatoFragment gets its own copy through its arguments.
                                for (int i=0;i<homepage.getData().size();){
                                    HomepageCatoBean bean = new HomepageCatoBean();
                                    int end=i+10;
                                    if (end>homepage.getData().size()){
                                        bean.setData(homepage.getData().subList(i,homepage.getData().size()));
                                    }else {
                                        bean.setData(homepage.getData().subList(i,end));
                                    }
                                    data.add(bean);
                                    fragmentList.add(CatoFragment.newInstance(gson.toJson(bean)));
                                    i=end;
                                }
                                cato_viewpager.setAdapter(null);
                                ContentPagerAdapter pagerAdapter = new ContentPagerAdapter(getChildFragmentManager(),
                                        fragmentList);
                                cato_viewpager.setAdapter(pagerAdapter);
                                cato_viewpager.setCurrentItem(0);
                                cato_viewpager.setOffscreenPageLimit(2);
                                // The dots are built only after fragmentList is filled, because
                                // their number is taken from its size.
                                setViewpagerIndicator();
                            }
                        }else {
                            // Any code other than Status.SUCCESS shows the server's message and
                            // leaves the pager as it was.
                            ToastUtil.getInstance(getActivity()).setMessage(homepage.getMsg());
                        }
                    }
                });
        // The delayed runnables in onRefresh and onLoadMore call homeTabPresenter.index, so the
        // presenter must be attached before they run; onDestroy detaches it.
        homeTabPresenter=new HomeTabPresenter();
        if (homeTabPresenter!=null){
            homeTabPresenter.attachView(this);
        }
        cato_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Same dot hand-over as the banner, using catogary_indicator and
                // mViewpagerCurrentItem.
                catogary_indicator.getChildAt(mViewpagerCurrentItem).setEnabled(false);
                catogary_indicator.getChildAt(i).setEnabled(true);

                mViewpagerCurrentItem = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //可以在代码中指定indicator的形状和属性
    private void setIndicator() {
        // indicator布局对象，indicator初始化
        ll_indicator.removeAllViews();
        // Reset along with the rebuilt dots, because the loop below enables only the first dot.
        mCurrentItem = 0;
        for (int i = 0; i < banners_path.size(); i++) {
            View view = new View(getActivity());
            // 图片指示器加载背景
            view.setBackgroundResource(R.drawable.indicator);
            view.setEnabled(false);
            // 指定大小
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 6), DensityUtils.dp2px(getActivity(), 6));
            // 除第一个其他的左边距为8
            if (i != 0) {
                // 设置指示器之间的距离
                params.leftMargin = DensityUtils.dp2px(getActivity(), 8);
            } else {
                // 默认选中第一个指示器
                view.setEnabled(true);
            }
            view.setLayoutParams(params);
            ll_indicator.addView(view);
        }
    }
    private void setViewpagerIndicator() {
        // indicator布局对象，indicator初始化
        catogary_indicator.removeAllViews();
        // One dot per category page, so the dot indexes line up with the pager positions used in
        // onPageSelected.
        for (int i = 0; i < fragmentList.size(); i++) {
            View view = new View(getActivity());
            // 图片指示器加载背景
            view.setBackgroundResource(R.drawable.indicator_point);
            view.setEnabled(false);
            // 指定大小
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 5), DensityUtils.dp2px(getActivity(), 5));
            // 除第一个其他的左边距为5
            if (i != 0) {
                // 设置指示器之间的距离
                params.leftMargin = DensityUtils.dp2px(getActivity(), 5);
            } else {
                // 默认选中第一个指示器
                view.setEnabled(true);
            }
            view.setLayoutParams(params);
            catogary_indicator.addView(view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeTabPresenter!=null){
            homeTabPresenter.detachView();
        }
    }

    /**
     * Same pattern as banners, but feeds the MyBanner view and its list_path and bannerList.
     */
    public void setDate(JSONArray data) {
        if (page == 1) {
            if (data == null || data.length() == 0) {

            } else {
                list_path.clear();
                bannerList.clear();
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        try {
                            bannerList.add((JSONObject) data.get(i));
                            list_path.add(Status.text((JSONObject) data.get(i), "attachment"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (list_path.size() == 0) {
                    return;
                }
                // 设置图片集合
                banner.setImagesUrl(list_path);
                banner.startAutoPlay();
                banner.setOnItemClickListener(new MyBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Only entries whose "type" is "2" react to a tap, opening GoodActivity
                        // with their "jump_id" as the "id" extra. Writing "2".equals keeps a null
                        // type from throwing.
                        if ("2".equals(Status.text(bannerList.get(position),"type"))) {
                            Intent intent = new Intent(getContext(), GoodActivity.class);
                            intent.putExtra("id", Status.text(bannerList.get(position),"jump_id"));
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void callBackPosition(int position, Object o) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // page is reset inside the runnable, just before getParameter reads it, so the request
        // always asks for page 1 one second after the call.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                homeTabPresenter.index(getContext(), getParameter(), page);
            }
        }, 1000);

    }

    /**
     * The token is added only when a user is stored, and page is always added; for example, a
     * logged-out second load gives {"page":2}.
     */
    public JSONObject getParameter() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (UserInfoUtil.getInstance().getUser(getActivity())!=null){
                jsonObject.put("token", UserInfoUtil.getInstance().getUser(getActivity()).getToken());
            }
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Closes the pull-down refresh with a success state; loadmoreSuccess does the same for loading
     * more.
     */
    public void shuxian() {
        refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    public void loadmoreSuccess() {
        refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Incremented before the request, so the first load more after a refresh asks for
                // page 2.
                page++;
                homeTabPresenter.index(getContext(), getParameter(), page);
            }
        }, 1000);

    }

    private class MyLoader extends com.example.administrator.kenaiya.common.util.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, XCRoundRectImageView imageView) {
            GlideUtil.image(4, context, (String) path, imageView);
        }
    }

    /**
     * getItem and getCount read the outer fragmentList, not the fragments field. The two are the
     * same list here, because fragmentList is what gets passed in.
     */
    private class ContentPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public ContentPagerAdapter(FragmentManager fm, List<Fragment> fragment) {
            super(fm);
            this.fragments = fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

    /**
     * Image loader for homepage_banner: createImageView gives each page a RoundedImageView, and
     * displayImage fills it from the path string.
     */
    private class MyImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            ViewParent vp = imageView.getParent();
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (vp != null) {
                Log.i("who_are_you", vp.getClass().toString());
            }
            // Set before Glide's load, which replaces what this web address cannot give.
            imageView.setImageURI(Uri.parse((String) path));
            GlideUtil.image(getContext(), (String) path, imageView);
        }

        //使用圆角ImageView
        @Override
        public ImageView createImageView(Context context) {
            // The view is built with the fragment's activity rather than the context argument.
            return new RoundedImageView(getActivity());
        }
    }
}
