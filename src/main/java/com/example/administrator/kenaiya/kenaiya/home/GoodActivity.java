/*
 * Shows one product's detail screen: banner images, name and price, an HTML description, service
 * tags, a spec picker popup and a grid of further products with pull-to-refresh and load-more
 * paging. The good_info, goods, add_fav and add_cart requests go out through GoodPresenter, and
 * the public methods setTitle, good_pic, service, setspecs, shoucang, setDate and loadFail fill
 * the screen from parsed JSON. Order confirmation and the default address go straight through
 * OkGo. State shared across these paths ties the screen together: id names the product shown,
 * spec, specid and price track the chosen spec, cityId holds the address id, and page with
 * loadState drives paging. initData relies on the presenter and injected views that initView sets
 * up, so it must run after it.
 */
package com.example.administrator.kenaiya.kenaiya.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.bean.AddressBean;
import com.example.administrator.kenaiya.common.bean.MyAddressListBean;
import com.example.administrator.kenaiya.common.bean.OrderInfo;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.okgo.DialogCallback;
import com.example.administrator.kenaiya.common.okgo.JsonCallback;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.ui.ImagePagerActivity;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.common.util.HeightUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.common.view.MyGridView;
import com.example.administrator.kenaiya.common.view.PullToRefreshLayout;
import com.example.administrator.kenaiya.kenaiya.home.adapter.GoodPageAdapter;
import com.example.administrator.kenaiya.kenaiya.home.adapter.ServiceAdapter;
import com.example.administrator.kenaiya.kenaiya.home.adapter.SpecsAdapter;
import com.example.administrator.kenaiya.kenaiya.home.presenter.GoodPresenter;
import com.example.administrator.kenaiya.kenaiya.login.LoginActivity;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.ConfirmOrderActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:商品详情
 */
public class GoodActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    @InjectView(R.id.banner)
    Banner banner;
    @InjectView(R.id.service)
    TagFlowLayout service;
    @InjectView(R.id.servicelay)
    RelativeLayout servicelay;
    @InjectView(R.id.web)
    WebView web;
    @InjectView(R.id.gridview)
    MyGridView gridview;
    @InjectView(R.id.gouwu)
    TextView gouwu;
    @InjectView(R.id.addcar)
    TextView addcar;
    @InjectView(R.id.new_price)
    TextView new_price;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.share_tv)
    TextView share_tv;
    @InjectView(R.id.layout)
    LinearLayout layout;
    @InjectView(R.id.buy_tv)
    TextView buy_tv;
    @InjectView(R.id.is_collection_image)
    ImageView is_collection_image;
    @InjectView(R.id.is_collection_Text)
    TextView is_collection_Text;
    @InjectView(R.id.speclay)
    LinearLayout speclay;
    @InjectView(R.id.specText)
    TextView specText;
    @InjectView(R.id.shoucanglay)
    LinearLayout shoucanglay;
    @InjectView(R.id.refresh_view)
    PullToRefreshLayout refreshLayout;
    /**
     * Rebuilt on every refresh by setDate; a load-more result only notifies it, so a refresh
     * result must have arrived first.
     */
    private GoodPageAdapter goodPageAdapter;

    /**
     * Products shown in the grid. setDate clears it on refresh and appends to it on load-more, the
     * grid click handler reads it by position, and it is only created in initData.
     */
    private List<JSONObject> list;
    /**
     * Full-screen add-to-cart and buy popup, built once in init and shown by popupWindowShow.
     */
    private PopupWindow popupWindow;
    private TextView guige;//规格
    private String price;//价格
    /**
     * id is the product currently shown; the grid click handler overwrites it, so later favourite,
     * cart and order requests use the last tapped product. spec holds the chosen spec name, taken
     * first from good_info and then from tag taps.
     */
    private String id, spec; //商品id，商品规格
    /**
     * Set on a tag tap and cleared when the product changes; the cart and buy buttons read the
     * chosen spec id from specList instead.
     */
    private String specid;//规格id
    private View popupWindowView;
    private TextView buyTv,popprice,choosespec;
    private LinearLayout popshoucanglay;
    private TagFlowLayout specs;
    private ImageView img,popcpllect;
    private TextView addcarpop,popcpllectText;
    private EditText num;
    private GoodPresenter goodPresenter;
    /**
     * Banner image URLs, cleared and refilled by good_pic and also handed to the image pager on a
     * banner tap.
     */
    private ArrayList<String> list_path = new ArrayList<>();//轮播图
    //分页查看数据
    private int page = 1;
    /**
     * Image of the chosen spec, opened full-screen when the popup image is tapped; an empty or
     * null value means a tap does nothing.
     */
    private String specImgUrl;
    /**
     * 0 before any load-more, 2 while a load-more request is pending, and 1 after one has finished
     * or failed. onLoadMore only sends when the value is not 2, so pulls made during a pending
     * request send nothing.
     */
    private int loadState = 0;
    /**
     * Link used by the share buttons, rebuilt from id whenever id changes.
     */
    private String share = "";
    /**
     * Makes the loading in onResume run only on the first resume, so coming back from login, the
     * order screen or the image pager does not reload.
     */
    private boolean isLoad = false;
    /**
     * Address id sent as addr_id when confirming an order. It stays empty until add_deaf or
     * getAddressList finds an address.
     */
    private String cityId="";
    //分享窗
    private PopupWindow shareWindow;
    private UMWeb umWeb;
    /**
     * Product name used as the share description; it is null until setTitle runs.
     */
    private String shareContent;

    /**
     * Cancels the four request tags on the shared queue. These strings must match the tags the
     * requests are sent with, or those requests keep running.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("good_info");
        MutualApplication.getRequestQueue().cancelAll("add_fav");
        MutualApplication.getRequestQueue().cancelAll("goods");
        MutualApplication.getRequestQueue().cancelAll("add_cart");
        // a load-more cancelled here never answers, so it is undone as if it had failed
        if (loadState == 2) {
            loadFail();
        }
    }

    /**
     * 获取默认地址id
     */
    private void add_deaf(){
        // With no user or no token there is nothing to send, so no request is made and cityId
        // keeps its old value.
        if (UserInfoUtil.getInstance().getUser(this) == null || UserInfoUtil.getInstance().getUser(this).getToken() == null) {
            return;
        }
        OkGo.<AddressBean>post("https://203.0.113.10:8002/pho/member/add_deaf")
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .execute(new JsonCallback<AddressBean>() {
                    @Override
                    public void onSuccess(Response<AddressBean> response) {
                        // cityId changes only on a success code with a data object whose id is
                        // non-zero; any other reply leaves the previous value, which is empty on
                        // the first load.
                        if (response.body().getCode() == Status.SUCCESS) {
                            AddressBean.DataBean addressBean = response.body().getData();
                            if (addressBean != null) {
                                if (addressBean.getId() != 0) {
                                    cityId = addressBean.getId()+"";
                                }
                            }

                        }
                    }
                });
    }
    /**
     * 设置监听
     */
    private void setListener() {
        // Both pull-to-refresh and load-more are routed to onRefresh and onLoadMore on this
        // activity.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData has already sent good_info once. This first pass sends it again and starts
        // onRefresh, which after its delay reloads grid page 1 and the details. isLoad then blocks
        // every later resume.
        if (isLoad == false) {
            try {
                //商品详情
                JSONObject jsonObject = VolleyUtil.bodyToken(this);
                jsonObject.put("good_id", id);
                goodPresenter.good_info(this, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onRefresh(refreshLayout);
            gridview.setFocusable(false);
            isLoad = true;
        }
    }

    @Override
    protected void initData() {
        // The caller must put the product id in the "id" extra. The share link is built from it
        // here and again whenever a grid item is tapped.
        id = getIntent().getStringExtra("id");
        share = "http://web.shop.example/" + "?" + "good_id=" + id;
        setText6_0();
        // init and createWindow must run before any response arrives, because setTitle and
        // setspecs write into the popup views and showShareWindow uses shareWindow.
        init();
        createWindow();
        if (UserInfoUtil.getInstance().getUser(this) != null) {
            add_deaf();
        }
        try {
            //商品详情
            JSONObject jsonObject = VolleyUtil.bodyToken(this);
            jsonObject.put("good_id", id);
            goodPresenter.good_info(this, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // list only exists from here on, so setDate and the grid click handler both depend on
        // initData having run.
        list = new ArrayList<>();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switches the whole screen to the tapped product. id and the share link are
                // replaced, spec and specid are cleared so no old choice carries over, then the
                // details and grid page 1 are reloaded. The listener's own id parameter is the row
                // id, so the field is reached through GoodActivity.this.
                GoodActivity.this.id = Status.textnull(list.get(position), "id");
                share = "http://web.shop.example/" + "?" + "good_id=" + GoodActivity.this.id;
                GoodActivity.this.spec = "";
                GoodActivity.this.specid = "";
                try {
                    //商品详情
                    JSONObject jsonObject = VolleyUtil.bodyToken(GoodActivity.this);
                    jsonObject.put("good_id", GoodActivity.this.id);
                    goodPresenter.good_info(GoodActivity.this, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onRefresh(refreshLayout);
                gridview.setFocusable(false);
            }
        });
        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareWindow();
            }
        });
        // addcar and buy_tv both open the same popup for a logged-in user and send anyone else to
        // LoginActivity.
        addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(GoodActivity.this) == null) {
                    Intent intent = new Intent(GoodActivity.this,LoginActivity.class);
                    startActivity(intent);
                } else {
                    popupWindowShow();
                }

            }
        });
        // Unlike addcar and buy_tv, opening the spec picker from the page row needs no login.
        speclay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShow();
            }
        });
        // Sends add_fav for the current id; the reply text sets the icon in shoucang.
        shoucanglay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(GoodActivity.this) != null) {
                    try {
                        //收藏
                        JSONObject jsonObject = VolleyUtil.bodyToken(GoodActivity.this);
                        jsonObject.put("good_id", id);
                        goodPresenter.add_fav(GoodActivity.this, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(GoodActivity.this, LoginActivity.class));
                }
            }
        });
        buy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(GoodActivity.this) == null) {

                    Intent intent = new Intent(GoodActivity.this,LoginActivity.class);
                    startActivity(intent);
                } else {
                    popupWindowShow();
                }
            }
        });
    }

    /**
     * 分享窗
     */
    private void showShareWindow() {
        // The isShowing check keeps a second tap from showing the sheet twice. The dismiss
        // listener set in createWindow undoes the dimming.
        if (!shareWindow.isShowing()) {
            backgroundAlpha(0.6f);
            shareWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        }
    }

    //商品详情
    public void setTitle(JSONObject jsonObject) {
        shareContent = Status.text(jsonObject, "name");
        setTitle(Status.text(jsonObject, "name"));
        name.setText(Status.text(jsonObject, "name"));
        if (UserInfoUtil.getInstance().getUser(this) != null) {
            price = Status.text(jsonObject, "old_price");
            new_price.setText("¥" + Status.text(jsonObject, "old_price"));
            popprice.setText("¥" + Status.text(jsonObject, "old_price"));
        } else {
            price = Status.text(jsonObject, "old_price");
            new_price.setText("¥" + Status.text(jsonObject, "old_price"));
            popprice.setText("¥" + Status.text(jsonObject, "old_price"));
        }
        // is_collection counts as favourited only when it is the string "1"; any other value shows
        // the empty icon. The page and the popup are updated together so they always match.
        if ("1".equals(Status.text(jsonObject, "is_collection"))) {
            is_collection_image.setImageResource(R.drawable.shoucang_true);
            popcpllect.setImageResource(R.drawable.shoucang_true);
            is_collection_Text.setText("已收藏");
            popcpllectText.setText("已收藏");
        } else {
            is_collection_image.setImageResource(R.drawable.shoucang_false);
            popcpllect.setImageResource(R.drawable.shoucang_false);
            is_collection_Text.setText("收藏");
            popcpllectText.setText("收藏");
        }
        String str = Status.text(jsonObject, "description");
        // The HTML is loaded with a null base URL, which WebView treats as about:blank.
        // SINGLE_COLUMN together with overview mode fits the content to the screen width.
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web.getSettings().setLoadWithOverviewMode(true);
        web.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
        spec = Status.text(jsonObject, "spec");

        //规格
        if (spec.isEmpty()) {
            speclay.setVisibility(View.GONE);
            choosespec.setText("");
        } else {
            speclay.setVisibility(View.VISIBLE);
            specText.setText(spec);
            choosespec.setText("已选：" + spec);
        }
    }

    //收藏状态
    public void shoucang(JSONObject jsonObject) {
        // The state comes from the reply message, not from a flag: only the exact text 收藏成功 shows
        // as favourited, and every other message shows as not favourited. The same message is then
        // shown as a toast.
        if ("收藏成功".equals(Status.text(jsonObject, "data"))) {
            is_collection_image.setImageResource(R.drawable.shoucang_true);
            popcpllect.setImageResource(R.drawable.shoucang_true);
            is_collection_Text.setText("已收藏");
            popcpllectText.setText("已收藏");
        } else {
            is_collection_image.setImageResource(R.drawable.shoucang_false);
            popcpllect.setImageResource(R.drawable.shoucang_false);
            is_collection_Text.setText("收藏");
            popcpllectText.setText("收藏");
        }
        ToastUtil.getInstance(GoodActivity.this).setMessage(Status.textnull(jsonObject, "data"));
    }

    /**
     * 添加购物车布局
     */
    private void init() {
        // Builds the popup once and keeps its views in fields, because setTitle and setspecs
        // update them later. The popup is MATCH_PARENT both ways and focusable, so it covers the
        // screen and the num field can take keyboard input.
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.view_popup_addcar, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        specs = popupWindowView.findViewById(R.id.specs);
        buyTv = popupWindowView.findViewById(R.id.buyTv);
        img = popupWindowView.findViewById(R.id.img);
        popprice = popupWindowView.findViewById(R.id.popprice);

        choosespec= popupWindowView.findViewById(R.id.choosespec);
        guige = popupWindowView.findViewById(R.id.guige);
        popcpllect = popupWindowView.findViewById(R.id.popcpllect);
        popcpllectText = popupWindowView.findViewById(R.id.popcpllectText);
        ImageView close = popupWindowView.findViewById(R.id.close);
        addcarpop = popupWindowView.findViewById(R.id.addcar);
        num = popupWindowView.findViewById(R.id.num);
        LinearLayout subtv = popupWindowView.findViewById(R.id.subtv);
        LinearLayout addtv = popupWindowView.findViewById(R.id.addtv);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imgs = new ArrayList<>();
                // With no spec image yet, either before setspecs has run or for a spec without
                // simg, a tap does nothing.
                if (specImgUrl == null||specImgUrl.equals("")) {

                } else {
                    imgs.add(specImgUrl);
                    Intent intent = new Intent(GoodActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_index", 0);
                    intent.putStringArrayListExtra("image_urls", imgs);
                    startActivity(intent);
                }
            }
        });
        //减输量
        subtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 0. Only values of 2 or more are lowered, so this button
                // never takes the count below 1; for example, 1 stays 1 and a toast is shown.
                int number = num.getText().toString().isEmpty() ? 0 : Integer.parseInt(num.getText().toString());
                if (number >= 2) {
                    num.setText(String.valueOf(number - 1));
                } else {
                    ToastUtil.getInstance(GoodActivity.this).setMessage("最少一个");
                }
            }
        });
        addtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 0, so the first tap on an empty field gives 1. No upper
                // limit is applied.
                int number = num.getText().toString().isEmpty() ? 0 : Integer.parseInt(num.getText().toString());
                num.setText(String.valueOf(number + 1));
            }
        });
        popshoucanglay= popupWindowView.findViewById(R.id.popshoucanglay);
        popshoucanglay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same favourite request as shoucanglay on the page, after first closing
                // the popup.
                popupWindow.dismiss();
                if (UserInfoUtil.getInstance().getUser(GoodActivity.this) != null) {
                    try {
                        //收藏
                        JSONObject jsonObject = VolleyUtil.bodyToken(GoodActivity.this);
                        jsonObject.put("good_id", id);
                        goodPresenter.add_fav(GoodActivity.this, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(GoodActivity.this, LoginActivity.class));
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


    }

    /**
     * Rebuilds the spec tags from a list of spec objects and rebinds the popup's cart and buy
     * buttons to this new list. Each entry's type marks selection: 1 for the chosen spec and 0
     * otherwise. The initial choice is the entry whose name equals spec.
     */
    public void setspecs(JSONArray jsonArray) {
        //规格
        final List<MyEntity> specList = new ArrayList<>();
        // guige, the popup's spec header, is hidden when the list is empty.
        if (jsonArray.length() == 0) {
            guige.setVisibility(View.GONE);
        } else {
            guige.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                MyEntity entity = new MyEntity();
                // spec.equals needs spec to be non-null at this point; setTitle and the grid click
                // handler are the places that set it.
                if (spec.equals(Status.text((JSONObject) jsonArray.get(i), "name"))) {
                    entity.setType(1);
                } else {
                    entity.setType(0);
                }
                entity.setJsonObject((JSONObject) jsonArray.get(i));
                specList.add(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final SpecsAdapter specsAdapter = new SpecsAdapter(this, specList);
        specs.setAdapter(specsAdapter);
        // The popup image starts as the first spec's simg, even when a different spec is marked.
        // specImgUrl is set to match so the full-screen view shows the same picture.
        if (specList.size() > 0) {
            specImgUrl = Status.text(specList.get(0).getJsonObject(), "simg");
            GlideUtil.image(this, Status.text(specList.get(0).getJsonObject(), "simg"), img, R.drawable.imageloading);
        }
        specs.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Makes the tapped spec the only entry with type 1 and copies its name, id, image
                // and old_price into the page and the popup. Setting the same adapter again makes
                // the tags redraw with the new marks.
                for (int i = 0; i < specList.size(); i++) {
                    specList.get(i).setType(0);
                }
                specList.get(position).setType(1);

                spec = Status.text(specList.get(position).getJsonObject(), "name");
                specid = Status.text(specList.get(position).getJsonObject(), "id");
                specImgUrl = Status.text(specList.get(position).getJsonObject(), "simg");
                GlideUtil.image(GoodActivity.this, specImgUrl, img, R.drawable.imageloading);
                specText.setText(spec);
                choosespec.setText("已选："+spec);
                if (UserInfoUtil.getInstance().getUser(GoodActivity.this) != null) {
                    price = Status.text(specList.get(position).getJsonObject(), "old_price");
                    new_price.setText("¥" + Status.text(specList.get(position).getJsonObject(), "old_price"));
                    popprice.setText("¥" + Status.text(specList.get(position).getJsonObject(), "old_price"));
                } else {
                    price = Status.text(specList.get(position).getJsonObject(), "old_price");
                    new_price.setText("¥" + Status.text(specList.get(position).getJsonObject(), "old_price"));
                    popprice.setText("¥" + Status.text(specList.get(position).getJsonObject(), "old_price"));
                }
                specs.setAdapter(specsAdapter);
                return false;
            }
        });
        // The spec id is read from the entry with type 1 on each press. When the product has no
        // specs at all, the cart request is sent without specs_id.
        addcarpop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                if (specList.size() != 0) {
                    String s = "";
                    for (int i = 0; i < specList.size(); i++) {
                        if (specList.get(i).getType() == 1) {
                            s = Status.textnull(specList.get(i).getJsonObject(), "id");
                        }
                    }
                    // Specs exist but none is marked, either because spec matched no name and no
                    // tag was tapped: nothing is sent.
                    if (s.isEmpty()) {
                        ToastUtil.getInstance(GoodActivity.this).setMessage("请选择规格!");
                    } else {
                        try {
                            //添加购物车
                            JSONObject jsonObject = VolleyUtil.bodyToken(GoodActivity.this);
                            jsonObject.put("good_id", id);
                            jsonObject.put("num", num.getText().toString().trim());
                            jsonObject.put("specs_id", s);
                            goodPresenter.add_cart(GoodActivity.this, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    try {
                        JSONObject jsonObject = VolleyUtil.bodyToken(GoodActivity.this);
                        jsonObject.put("good_id", id);
                        jsonObject.put("num", num.getText().toString().trim());
                        goodPresenter.add_cart(GoodActivity.this, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        buyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a login and, unlike the cart button, a chosen spec, so a product
                // without specs cannot be bought from here. num is passed as its raw text.
                if (UserInfoUtil.getInstance().getUser(GoodActivity.this) == null) {
                    startActivity(new Intent(GoodActivity.this, LoginActivity.class));
                } else {
                    if (specList.size() != 0) {
                        String s = "";
                        for (int i = 0; i < specList.size(); i++) {
                            if (specList.get(i).getType() == 1) {
                                s = Status.textnull(specList.get(i).getJsonObject(), "id");
                            }
                        }
                        if (s.isEmpty()) {
                            ToastUtil.getInstance(GoodActivity.this).setMessage("请选择规格!");
                        } else {
                            confir_order(s, num.getText().toString(), id);
                        }
                    } else {
                        ToastUtil.getInstance(GoodActivity.this).setMessage("当前商品暂无规格");
                    }
                }
            }
        });
    }

    /**
     * 确认订单
     */
    private void confir_order(final String specs_id, final String num, final String id) {
        // Asks the server to confirm a one-product order with type "0" and the current cityId as
        // addr_id. On success it opens ConfirmOrderActivity with the returned order info, type "2"
        // and the same goods, spec, count and address id. A logged-in user is required, because
        // the token is read without a null check; buyTv checks this before calling.
        OkGo.<OrderInfo>post("https://203.0.113.10:8002/pho/order/conf_ord")
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .params("goods_id", id)
                .params("nums", num)
                .params("specs_id", specs_id)
                .params("type", "0")
                .params("addr_id", cityId)
                .execute(new DialogCallback<OrderInfo>(this) {
                    @Override
                    public void onSuccess(Response<OrderInfo> response) {
                        // A non-success code shows the server's message instead of opening the
                        // order screen.
                        if (response.body().getCode() == Status.SUCCESS) {
                            OrderInfo.DataBean detailsBean = response.body().getData();
                            GoodActivity.this.startActivity(new Intent(GoodActivity.this, ConfirmOrderActivity.class)
                                    .putExtra("INFO", detailsBean).putExtra("type", "2").putExtra("goodId", id).putExtra("specs_id", specs_id).putExtra("num", num).putExtra("addressId",cityId));

                        } else {
                            ToastUtil.getInstance(GoodActivity.this).setMessage(response.body().getMsg());
                        }

                    }

                    @Override
                    public void onError(Response<OrderInfo> response) {
                        super.onError(response);
                        ToastUtil.getInstance(GoodActivity.this).setMessage(response.getException().getMessage());
                    }
                });


    }
    /**
     * 收货地址
     */
    private void getAddressList() {
        // Takes the first address in the list as cityId when the list is non-empty; it needs a
        // logged-in user for the token.
        OkGo.<MyAddressListBean>post("https://203.0.113.10:8002/pho/member/address_list")
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .execute(new DialogCallback<MyAddressListBean>(this) {
                    @Override
                    public void onSuccess(Response<MyAddressListBean> response) {
                        if (response.body().getCode() == Status.SUCCESS) {
                            List<MyAddressListBean.DataBean> addressBeans = response.body().getData();
                            if (addressBeans.size() > 0) {
                                MyAddressListBean.DataBean addressBean = addressBeans.get(0);
                                cityId = addressBean.getId()+"";
                            }
                        }
                    }


                });

    }

    /**
     * 立即购买弹窗显示
     */
    @SuppressLint("WrongConstant")
    public void popupWindowShow() {
        // Opens the popup at the bottom, raised by the bottom bar height from HeightUtil. The
        // background drawable lets touches outside close it, and SOFT_INPUT_ADJUST_RESIZE resizes
        // the window when the keyboard opens for num.
        popupWindow.update();

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, HeightUtil.getBottomStatusHeight(this));
    }

    public void service(JSONArray jsonArray) {
        // This local list hides the grid's list field. Each entry is shown with a leading "·", so
        // ["包邮"] becomes "·包邮". An empty array hides the row and leaves the previous adapter in
        // place.
        List<String> list = new ArrayList<>();
        if (jsonArray.length() == 0) {
            servicelay.setVisibility(View.GONE);
        } else {
            servicelay.setVisibility(View.VISIBLE);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add("·" + jsonArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ServiceAdapter serviceAdapter = new ServiceAdapter(this, list);
            service.setAdapter(serviceAdapter);
        }
    }

    //商品详情轮播图
    public void good_pic(JSONArray jsonArray) {
        // Every entry must be a string; any other type fails the cast with a ClassCastException,
        // which the JSONException catch does not handle. The loader and the click listener are set
        // again on every call.
        list_path.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                list_path.add((String) jsonArray.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        banner.setImageLoader(new MyLoader());
        //设置轮播图集合,放到集合里
        banner.setImages(list_path);
        //设置Banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设定轮播间隔时间
        banner.setDelayTime(3000);
        //设定是否循环播放
        banner.isAutoPlay(true);
        //指示器居中并开始轮播
        banner.setIndicatorGravity(6).start();
        // A tap opens the image pager at the tapped position with the whole URL list.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(GoodActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putStringArrayListExtra("image_urls", list_path);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        goodPresenter = new GoodPresenter();
        if (goodPresenter != null) {
            goodPresenter.attachView(this);
        }
        setListener();
        gouwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("2");
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good;
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops the presenter from holding this destroyed activity.
        super.onDestroy();
        if (goodPresenter != null) {
            goodPresenter.detachView();
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        // After one second, re-reads the default address, resets page to 1, requests grid page 1
        // as a refresh (last argument 0) and requests the details again. onResume and the grid
        // click handler also call this directly, not only a pull.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                add_deaf();
                try {
                    JSONObject jsonObject = VolleyUtil.bodyToken(GoodActivity.this);
                    page = 1;
                    jsonObject.put("page", page);
                    jsonObject.put("type", "0");
                    goodPresenter.goods(GoodActivity.this, jsonObject, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    //商品详情
                    JSONObject jsonObject = VolleyUtil.bodyToken(GoodActivity.this);
                    jsonObject.put("good_id", id);
                    goodPresenter.good_info(GoodActivity.this, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, 1000);

    }


    /**
     * 商品
     *
     * @param jsonArray
     * @param refresh   0 刷新，1 加载更多
     * @param type_name 传给列表适配器
     */
    public void setDate(JSONArray jsonArray, int refresh, String type_name) {
        // refresh 0 replaces the list, builds a new adapter and ends the pull with SUCCEED.
        // refresh 1 appends the items, notifies the existing adapter and ends the load-more. A
        // page with fewer than 12 items ends it with 1000 instead of SUCCEED, so 7 items gives
        // loadmoreFinish(1000). Either way a load-more sets loadState to 1 so the next pull can
        // send.
        if (refresh == 0) {
            list.clear();
        }
        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                list.add((JSONObject) jsonArray.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (refresh == 0) {
            goodPageAdapter = new GoodPageAdapter(this, list, type_name);
            gridview.setAdapter(goodPageAdapter);
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else if (refresh == 1) {
            if (jsonArray.length() < 12) {
                goodPageAdapter.notifyDataSetChanged();
                refreshLayout.loadmoreFinish(1000);
                loadState = 1;
            } else {
                goodPageAdapter.notifyDataSetChanged();
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                loadState = 1;
            }

        }
        gridview.setFocusable(false);
    }

    //加载更多失败或被取消：回到上一页，下次上拉重新请求这一页
    public void loadFail() {
        // Each call steps page back by one, so it must run only once per failed or cancelled
        // request.
        page--;
        loadState = 1;
        refreshLayout.loadmoreFinish(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // After a one-second delay, sends the next page with refresh 1 unless a load-more is
        // already pending. Because page is raised before sending, a failure or a cancellation in
        // onStop must call loadFail to undo it; for example, a failed page 3 leaves page at 2.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadState == 0 || loadState == 1) {
                    loadState = 2;
                    page++;
                    try {
                        //商品列表
                        JSONObject jsonObject = VolleyUtil.bodyToken(GoodActivity.this);
                        jsonObject.put("page", String.valueOf(page));
                        jsonObject.put("type", "0");
                        goodPresenter.goods(GoodActivity.this, jsonObject, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1000);

    }

    /**
     * Banner calls this for each entry in list_path. The String cast holds because good_pic only
     * adds strings.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideUtil.image(context, (String) path, imageView, R.drawable.imageloading);
        }
    }

    /**
     * Builds the share sheet once. Both share buttons do nothing while share is empty, and however
     * the sheet is dismissed, the listener restores full window alpha.
     */
    private void createWindow() {
        shareWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.share_view, null);
        TextView wechat1 = view.findViewById(R.id.wechat1);
        TextView cancel = view.findViewById(R.id.cancel_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });
        wechat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!share.isEmpty()) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE, share);
                }
            }
        });
        TextView wechat2 = view.findViewById(R.id.wechat2);
        wechat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!share.isEmpty()) {
                    share(SHARE_MEDIA.WEIXIN, share);
                }
            }
        });
        shareWindow.setContentView(view);
        shareWindow.setFocusable(true);
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    //向微信分享
    private void share(final SHARE_MEDIA share, String url) {
        Log.d("分享链接", url);
        umWeb = new UMWeb(url);
        umWeb.setDescription(shareContent);
        umWeb.setTitle("可奈雅商城");
        new ShareAction(this).setPlatform(share).withMedia(umWeb).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.d("umeng---", "成功");
                Toast.makeText(GoodActivity.this, "成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.d("umeng---", share.getName() + "---" + throwable.getMessage() + throwable.getLocalizedMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(GoodActivity.this, "取消", Toast.LENGTH_SHORT).show();
            }
        }).share();
    }

    //利用popupwindow使背景变半透明，在dismiss的时候再显示回来
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.6f dims the page while the share sheet shows, and 1f restores it when the sheet is
        // dismissed.
        lp.alpha = bgAlpha;  //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share library so the listener in share receives the outcome
        // after the user returns from the sharing app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
