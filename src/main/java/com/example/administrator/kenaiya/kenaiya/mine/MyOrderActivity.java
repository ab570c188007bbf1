/*
 * Shows the user's orders in a tabbed, paged list and offers per-order actions through three
 * reusable popups: payment, logistics and cancellation. Tab clicks set the string field type and
 * call onRefresh, which waits one second and asks OrderListPresenter for page 1. onLoad asks for
 * the next page, and setDate merges each returned array into list, which the adapter and the
 * item-click handler share. Order actions wrap an order id into a token body for the presenter,
 * while view_log and setpopCancel render JSON results into popups. Payment goes over OkGo, then to
 * the WeChat SDK, to an Alipay PayTask on a worker thread whose result comes back through
 * mHandler, or to the coin balance, according to payType.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.alipay.PayResult;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.bean.UserInfoBean;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.okgo.DialogCallback;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.HeightUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.common.view.RefreshLayout;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.CancelListAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.OrderListAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.OrderListPresenter;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.PaySuccessActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself implements both RefreshLayout callbacks. setListener registers it for both,
 * and setDate switches the load-more listener off and back on depending on how full each page is.
 */
public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    /**
     * Each of the six tabs has a container, a label and an underline. The selected tab is shown
     * only by label colour and underline background, which click() sets.
     */
    @InjectView(R.id.all)
    LinearLayout all;
    @InjectView(R.id.allText)
    TextView allText;
    @InjectView(R.id.allLine)
    TextView allLine;
    @InjectView(R.id.noPay)
    LinearLayout noPay;
    @InjectView(R.id.noPayText)
    TextView noPayText;
    @InjectView(R.id.noPayLine)
    TextView noPayLine;
    @InjectView(R.id.noSent)
    LinearLayout noSent;
    @InjectView(R.id.noSentText)
    TextView noSentText;
    @InjectView(R.id.noSentLine)
    TextView noSentLine;
    @InjectView(R.id.noGet)
    LinearLayout noGet;
    @InjectView(R.id.noGetText)
    TextView noGetText;
    @InjectView(R.id.noGetLine)
    TextView noGetLine;
    @InjectView(R.id.after)
    LinearLayout after;
    @InjectView(R.id.afterText)
    TextView afterText;
    @InjectView(R.id.afterLine)
    TextView afterLine;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.complete)
    LinearLayout complete;
    @InjectView(R.id.completeText)
    TextView completeText;
    @InjectView(R.id.completeLine)
    TextView completeLine;
    /**
     * Created and attached in initView and detached in onDestroy. It handles every list and
     * order-action request in this class; the payment and balance requests go through OkGo
     * instead.
     */
    private OrderListPresenter orderListPresenter;
    /**
     * Each popup is built once by its init method in initData and reused for every order, so its
     * views keep state between openings.
     */
    private PopupWindow popupWindowCancel, popupWindowwuliu;
    private View popupWindowViewCancel, popupWindowViewwuliu;
    /**
     * Shared by reference with orderListAdapter and the item click handler. setDate therefore
     * clears and appends in place, and the field must not be reassigned.
     */
    private List<JSONObject> list;
    private OrderListAdapter orderListAdapter;
    /**
     * End-of-list footer. setDate adds it when a page comes back short and removes it otherwise.
     */
    private View footView;
    /**
     * The value is 0 before any load-more, 2 while a load-more request is pending, and 1 after
     * setDate receives a load-more page. onLoad sends a request only in states 0 and 1.
     */
    private int loadState = 0;
    /**
     * The page last requested. onRefresh resets it to 1, and onLoad increments it before sending.
     */
    private int page = 1;
    /**
     * Tab code sent as the type of each list request: 0 all, 1 noPay, 2 noSent, 3 noGet, 4
     * complete and 5 after, as the tab handlers set it. It starts as the intent's type extra and
     * may be null.
     */
    private String type;
    private TextView delivery_name, delivery_id;
    private TextView confirm;
    /**
     * Cancellation reasons. An entry's type is 1 when selected and 0 otherwise. setpopCancel
     * replaces the whole list, and the click handlers read this field when they run, so they see
     * the current list.
     */
    private List<MyEntity> listpop = new ArrayList<>();
    private ListView listViewpop;

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued Volley requests by tag, so none of their responses is delivered once the
        // activity stops. The tags match the presenter methods used here. The OkGo payment and
        // balance requests are not covered by these calls.
        MutualApplication.getRequestQueue().cancelAll("order");
        MutualApplication.getRequestQueue().cancelAll("del_order");
        MutualApplication.getRequestQueue().cancelAll("con_rec");
        MutualApplication.getRequestQueue().cancelAll("can_rea");
        MutualApplication.getRequestQueue().cancelAll("can_ord");
        MutualApplication.getRequestQueue().cancelAll("rem_ord");
        MutualApplication.getRequestQueue().cancelAll("view_log");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("我的订单");
        // The popups are built here, before the list. initCancle already uses orderListPresenter
        // to request the cancellation reasons, so initView must have created the presenter before
        // initData runs.
        initPay();
        initwuliu();
        initCancle();
        // type must be read before click(), which uses it to pick the tab highlighted at start.
        // For a null code, or one click() does not test, no colours change.
        type = getIntent().getStringExtra("type");
        click();
        list = new ArrayList<>();
        // The adapter is created now but attached to listView only when setDate handles a refresh.
        orderListAdapter = new OrderListAdapter(MyOrderActivity.this, list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(MyOrderActivity.this, OrderPageActivity.class);
                // Passes the row position as the type extra and the row's id field as order_id,
                // both as strings. optInt yields 0 when the row has no usable id.
                intent.putExtra("type", position + "");
                intent.putExtra("order_id", list.get(position).optInt("id") + "");
                startActivity(intent);
            }
        });
        // Loads page 1 for the chosen tab once onRefresh's one-second delay has passed.
        onRefresh();
    }


    //删除订单
    public void deleteOrder(String order_id) {
        try {
            // Builds the token body from VolleyUtil.bodyToken and adds the order under the key id.
            // rem_ord below sends order_id instead, so the key depends on the endpoint.
            JSONObject object = VolleyUtil.bodyToken(this);
            object.put("id", order_id);
            orderListPresenter.del_order(MyOrderActivity.this, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body as deleteOrder, but the order goes under order_id, and the presenter's rem_ord
     * request carries it.
     */
    public void rem_ord(String order_id) {
        try {
            JSONObject object = VolleyUtil.bodyToken(this);
            object.put("order_id", order_id);
            orderListPresenter.rem_ord(MyOrderActivity.this, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private View popupWindowViewPay;
    private PopupWindow popupWindowPay;

    /**
     * Builds the payment popup once. Each method row switches the check icon to itself and records
     * its code in payType, which payPop reads when clicked. The selection stays the same between
     * openings because the same popup view and field are reused.
     */
    private void initPay() {
        popupWindowViewPay = LayoutInflater.from(this).inflate(R.layout.view_popup_choose_pay, null);
        // Full screen and focusable from construction. popupWindowShowPay dims the activity behind
        // it and restores full opacity on dismiss.
        popupWindowPay = new PopupWindow(popupWindowViewPay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        payPop = popupWindowViewPay.findViewById(R.id.payClick);
        LinearLayout wechatPay_li = popupWindowViewPay.findViewById(R.id.wechatPay_li);
        LinearLayout ali_li = popupWindowViewPay.findViewById(R.id.ali_li);
        LinearLayout coin_li = popupWindowViewPay.findViewById(R.id.coin_li);
        coin_tv = popupWindowViewPay.findViewById(R.id.coin_tv);
        ImageView wechatPay_iv = popupWindowViewPay.findViewById(R.id.wechatPay_iv);
        ImageView close_window = popupWindowViewPay.findViewById(R.id.close_window);
        ImageView aliPay_iv = popupWindowViewPay.findViewById(R.id.aliPay_iv);
        ImageView coin_iv= popupWindowViewPay.findViewById(R.id.coin_iv);
        price_tv=popupWindowViewPay.findViewById(R.id.price_tv);
        close_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindowPay.isShowing()) {
                    popupWindowPay.dismiss();
                }
            }
        });
        wechatPay_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wechatPay_iv.setImageResource(R.drawable.xuanzhong);
                aliPay_iv.setImageResource(R.drawable.weixuanzhong);
                coin_iv.setImageResource(R.drawable.weixuanzhong);
                payType = 0;
            }
        });
        ali_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wechatPay_iv.setImageResource(R.drawable.weixuanzhong);
                coin_iv.setImageResource(R.drawable.weixuanzhong);
                aliPay_iv.setImageResource(R.drawable.xuanzhong);
                payType = 1;
            }
        });
        coin_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wechatPay_iv.setImageResource(R.drawable.weixuanzhong);
                aliPay_iv.setImageResource(R.drawable.weixuanzhong);
                coin_iv.setImageResource(R.drawable.xuanzhong);
                payType = 2;
            }
        });
    }

    /**
     * Fetches the member's coin balance into coin for the coin-payment label. Any response code
     * other than Status.SUCCESS leaves coin unchanged.
     */
    private void getUserInfo(){
        PostRequest postRequest = OkGo.post("https://203.0.113.1:8002/pho/member/index").params("token", UserInfoUtil.getInstance().getUser(MyOrderActivity.this).getToken());
        postRequest.execute(new DialogCallback<UserInfoBean>(MyOrderActivity.this) {
            @Override
            public void onSuccess(Response<UserInfoBean> response) {
                if (response.body().getCode() == Status.SUCCESS) {
                    coin=response.body().getData().getMoney();
                }
            }
        });
    }

    private TextView payPop;
    private TextView coin_tv,price_tv;
    /**
     * Balance text from getUserInfo. It stays null until that request succeeds, and
     * popupWindowShowPay then shows it as 0.
     */
    private String coin;

    /**
     * Dims the activity to 60% opacity and shows the payment popup at the bottom. It rebinds
     * payPop so the click uses this call's id, price and type. The int parameter type hides the
     * String field type and is the value sent to the pay endpoints.
     */
    public void popupWindowShowPay(final String id, final String price, final int type) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6F;
        getWindow().setAttributes(params);
        // Gives the popup a non-null background and focus so it can be closed from outside or by
        // the back key. Closing it runs the dismiss listener below, which restores the activity's
        // full opacity.
        popupWindowPay.setBackgroundDrawable(new BitmapDrawable());
        popupWindowPay.setFocusable(true);
        popupWindowPay.update();
        popupWindowPay.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindowPay.setClippingEnabled(false);
        popupWindowPay.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0F;
                getWindow().setAttributes(params);
            }
        });
        price_tv.setText("¥" + price);
        // Lifted above the bottom bar by the height HeightUtil.getBottomStatusHeight returns.
        popupWindowPay.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, HeightUtil.getBottomStatusHeight(this));
        // Shows 0 when the balance has not arrived yet, for example when the popup opens before
        // getUserInfo's response comes back.
        if (coin==null){
            coin="0";
        }
        coin_tv.setText("金币支付（可用余额：" + coin + "）");
        payPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // payType is read at click time, so the last row tapped before pressing pay
                // decides the method. The argument order differs: wxPay and coinPay take the price
                // first, and alyPay takes the order id first.
                if (payType == 0) {
                    wxPay(price, id, type);
                } else if (payType == 1) {
                    alyPay(id, price, type);
                } else {
                    coinPay(price, id, type);
                }
            }
        });

    }

    private int payType = 0;// 0 微信 1 支付宝 2 金币

    /**
     * Turns the server's prepay JSON into a WeChat PayReq and sends it through the WeChat API. The
     * JSON keys are lower-case (appid, partnerid, prepayid, noncestr, timestamp, package, sign),
     * and package fills packageValue.
     */
    public void goToWX(String json) {
        Log.d("JSPN", json);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(MyOrderActivity.this, "WX_APP_ID_PLACEHOLDER", true);
        String appId = "WX_APP_ID_PLACEHOLDER";
        msgApi.registerApp(appId);
        if (msgApi != null) {
            PayReq request = new PayReq();
            try {
                JSONObject jobj = new JSONObject(json);
                request.appId = jobj.getString("appid");
                request.partnerId = jobj.getString("partnerid");
                request.prepayId = jobj.getString("prepayid");
                request.nonceStr = jobj.getString("noncestr");
                request.timeStamp = jobj.getString("timestamp");
                request.packageValue = jobj.getString("package");
                request.sign = jobj.getString("sign");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgApi.sendReq(request);
        }
    }

    //金币支付
    private void coinPay(String total_price, String order_id, int type) {
        // Posts token, type, order_id and total_price. A body code of 2000 means the coins were
        // charged, so a success toast shows and the activity closes. Any other code shows the
        // server's msg, and a body that is not JSON is only logged.
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post("https://203.0.113.1:8002/pho/pay/money_pay").params("token", UserInfoUtil.getInstance().getUser(MyOrderActivity.this).getToken())).params("type", type)).params("order_id", order_id)).params("total_price", total_price);
        postRequest.execute(new DialogCallback<String>(this) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("code") == 2000) {
                        ToastUtil.getInstance(MyOrderActivity.this).setMessage("支付成功");
                        finish();
                    } else {
                        ToastUtil.getInstance(MyOrderActivity.this).setMessage(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // 微信支付
    private void wxPay(String total_price, String order_id, int type) {
        // Same four parameters as coinPay, sent to the WeChat endpoint. On code 2000 the data
        // object is the prepay payload goToWX expects. The activity finishes right after the
        // hand-off, so nothing here waits for the WeChat result.
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post("https://203.0.113.1:8002/pho/pay/wx_pay").params("token", UserInfoUtil.getInstance().getUser(this).getToken())).params("type", type)).params("order_id", order_id)).params("total_price", total_price);
        postRequest.execute(new DialogCallback<String>(this) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("code") == 2000) {
                        goToWX(jsonObject.optJSONObject("data").toString());
                        finish();
                    } else {
                        ToastUtil.getInstance(MyOrderActivity.this).setMessage(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //支付宝支付
    private void alyPay(String order_id, String total_price, int type) {
        // Same four parameters, with total_price added before order_id. On code 2000 the data
        // field is read as a string and passed unchanged to payV2, which starts the Alipay flow;
        // other codes show the server's msg.
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post("https://203.0.113.1:8002/pho/pay/ali_pay").params("token", UserInfoUtil.getInstance().getUser(this).getToken())).params("type", type)).params("total_price", total_price)).params("order_id", order_id);
        postRequest.execute(new DialogCallback<String>(this) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("code") == 2000) {
                        String orderInfo = jsonObject.optString("data");
                        payV2(orderInfo);
                    } else {
                        ToastUtil.getInstance(MyOrderActivity.this).setMessage(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread.
     * Messages that payV2's worker thread sends are therefore handled on the UI thread, where
     * starting activities and finishing are done.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 200 is the what value that payV2 sets on its result message.
                case 200:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.d("chang", "code=9000");
                        // Both outcomes open PaySuccessActivity and close this screen. The extra
                        // type is 1 for status 9000 and 0 for any other status.
                        startActivity(new Intent(MyOrderActivity.this, PaySuccessActivity.class).putExtra("type", 1));
                        finish();
                    } else {
                        Log.d("chang", "失败");
                        startActivity(new Intent(MyOrderActivity.this, PaySuccessActivity.class).putExtra("type", 0));
                        finish();
                    }
                    break;
            }
        }

    };


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is not read here; it is posted to mHandler as message 200.
     */
    public void payV2(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MyOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.d("msp", result.toString());
                Message msg = new Message();
                msg.what = 200;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void zaiCiBuy() {

    }

    ////////////////////////////////////物流////////////////////////////////////////////


    private void initwuliu() {
        // Builds the logistics popup once and keeps its two text rows in fields, so view_log can
        // refill them for each order.
        popupWindowViewwuliu = LayoutInflater.from(this).inflate(R.layout.view_popup_wuliu, null);
        popupWindowwuliu = new PopupWindow(popupWindowViewwuliu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        delivery_name = popupWindowViewwuliu.findViewById(R.id.delivery_name);
        delivery_id = popupWindowViewwuliu.findViewById(R.id.delivery_id);
        ImageView close = popupWindowViewwuliu.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowwuliu.dismiss();
            }
        });

    }

    /**
     * Same dim-and-show steps as the payment popup, with a dismiss listener that restores opacity.
     * view_log calls it after setting the text.
     */
    public void popupWindowShowwuliu() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6F;
        getWindow().setAttributes(params);
        popupWindowwuliu.setBackgroundDrawable(new BitmapDrawable());
        popupWindowwuliu.setFocusable(true);
        popupWindowwuliu.update();
        popupWindowwuliu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindowwuliu.setClippingEnabled(false);
        popupWindowwuliu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0F;
                getWindow().setAttributes(params);
            }
        });
        popupWindowwuliu.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, HeightUtil.getBottomStatusHeight(this));

    }

    //查看物流状态
    public void wuliu(String order_id) {
        try {
            // Asks the presenter for the order's logistics, keyed by order_id.
            // view_log(JSONObject) below renders such a logistics object into the popup.
            JSONObject object = VolleyUtil.bodyToken(this);
            object.put("order_id", order_id);
            orderListPresenter.view_log(this, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A delivery_type of 2 shows do_title and an optional do_content row; any other type shows a
     * labelled tracking number and company. Example: type 2 with an empty do_content hides the
     * delivery_id row, and a later type 1 order makes it visible again. Visibility is set in every
     * branch because the popup views are reused between orders.
     */
    public void view_log(JSONObject object) {
        if (object.optInt("delivery_type") == 2) {
            delivery_name.setText(Status.textnull(object, "do_title"));
            String do_content = object.optString("do_content");
            if (do_content != null && !do_content.equals("")) {
                delivery_id.setVisibility(View.VISIBLE);
                delivery_id.setText(do_content);
            } else {
                delivery_id.setVisibility(View.GONE);
            }
        } else {
            delivery_id.setVisibility(View.VISIBLE);
            delivery_id.setText("物流单号：" + Status.textnull(object, "delivery_id"));
            delivery_name.setText("物流公司：" + Status.textnull(object, "delivery_name"));
        }
        popupWindowShowwuliu();
    }


    /////////////////////////////////////////取消订单//////////////////////////////////////////

    private void initCancle() {
        // Builds the cancellation popup and requests the reason list right away. setpopCancel
        // writes into listViewpop, so listViewpop is looked up before the request is sent.
        popupWindowViewCancel = LayoutInflater.from(this).inflate(R.layout.view_popup_cancel, null);
        popupWindowCancel = new PopupWindow(popupWindowViewCancel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView cancel = popupWindowViewCancel.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowCancel.dismiss();
            }
        });
        confirm = popupWindowViewCancel.findViewById(R.id.confirm);
        listViewpop = popupWindowViewCancel.findViewById(R.id.listView);
        orderListPresenter.can_rea(MyOrderActivity.this, VolleyUtil.bodyToken(this));
    }


    /**
     * Shows the cancellation popup flush with the bottom and rebinds confirm so it cancels this
     * call's order_id. The reason list and any earlier selection stay as they were when the popup
     * was last closed.
     */
    public void popupWindowShowCancle(final String order_id) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6F;
        getWindow().setAttributes(params);
        popupWindowCancel.setBackgroundDrawable(new BitmapDrawable());
        popupWindowCancel.setFocusable(true);
        popupWindowCancel.update();
        popupWindowCancel.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindowCancel.setClippingEnabled(false);
        popupWindowCancel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0F;
                getWindow().setAttributes(params);
            }
        });
        popupWindowCancel.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the id of the entry whose type is 1; setpopCancel's click handler leaves
                // at most one such entry. Example: tapping the second of three reasons makes
                // res_id that entry's id. If nothing is selected, recon stays empty and only a
                // prompt to choose a reason is shown.
                String recon = "";
                for (int i = 0; i < listpop.size(); i++) {
                    if (listpop.get(i).getType() == 1) {
                        recon = Status.textnull(listpop.get(i).getJsonObject(), "id");
                    }
                }
                if (!recon.isEmpty()) {
                    popupWindowCancel.dismiss();
                    try {
                        JSONObject object = VolleyUtil.bodyToken(MyOrderActivity.this);
                        object.put("id", order_id);
                        object.put("res_id", recon);
                        orderListPresenter.can_ord(MyOrderActivity.this, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.getInstance(MyOrderActivity.this).setMessage("请选择取消原因");
                }
            }
        });

    }

    /**
     * Rebuilds listpop from the reason array with every entry unselected and attaches a fresh
     * adapter to it. An element that cannot be read is logged and skipped.
     */
    public void setpopCancel(JSONArray obj) {
        listpop = new ArrayList<>();
        for (int i = 0; i < obj.length(); i++) {
            try {
                MyEntity myEntity = new MyEntity();
                myEntity.setJsonObject((JSONObject) obj.get(i));
                myEntity.setType(0);
                listpop.add(myEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final CancelListAdapter cancelListAdapter = new CancelListAdapter(MyOrderActivity.this, listpop);
        listViewpop.setAdapter(cancelListAdapter);
        listViewpop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Keeps a single selection: every flag is cleared, the tapped entry is set to 1,
                // and the list is redrawn.
                for (int i = 0; i < listpop.size(); i++) {
                    listpop.get(i).setType(0);
                }
                listpop.get(position).setType(1);
                cancelListAdapter.notifyDataSetChanged();
            }
        });
    }


    //确认收货
    public void con_rec(String order_id) {
        try {
            // Confirms receipt. Like deleteOrder, it sends the order under the key id.
            JSONObject object = VolleyUtil.bodyToken(this);
            object.put("id", order_id);
            orderListPresenter.con_rec(MyOrderActivity.this, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this activity for pull-to-refresh and load-more. setDate later removes and
     * restores the load listener.
     */
    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    //列表
    public void setDate(JSONArray obj, int mark) {
        //标识是刷新还是加载更多
        if (mark == 0) {
            //刷新
            list.clear();
        }
        // mark 0 is a refresh and empties list first; mark 1 is a load-more and keeps the old
        // rows. Rows are appended in server order, and an element that cannot be read is logged
        // and skipped.
        for (int i = 0; i < obj.length(); i++) {
            try {
                list.add((JSONObject) obj.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mark == 0) {
            // Reattaching the adapter redraws from the refilled list; the next line stops the
            // pull-to-refresh spinner.
            listView.setAdapter(orderListAdapter);
            refreshLayout.setRefreshing(false);
        } else if (mark == 1) {
            orderListAdapter.notifyDataSetChanged();
            // Marks the load-more as finished, so onLoad may request the next page.
            loadState = 1;
            refreshLayout.setLoading(false);
        }

        // A page of fewer than 12 rows is taken as the last one: load-more is switched off and the
        // end footer is shown. Example: 12 rows keep loading enabled, while 7 rows end it. The
        // footer is removed before being added so repeated short pages leave a single copy, and
        // false makes it unselectable.
        if (obj.length() < 12) {
            refreshLayout.setOnLoadListener(null);
            listView.removeFooterView(footView);
            listView.addFooterView(footView, null, false);
        } else {
            refreshLayout.setOnLoadListener(this);
            listView.removeFooterView(footView);
        }
    }

    /**
     * Highlights the tab whose code matches type at start, checking codes 0, 1, 2, 3 and 5. It
     * then gives each tab a handler that recolours all six labels and underlines, stores the tab's
     * code in type and reloads page 1.
     */
    public void click() {
        if ("0".equals(type)) {
            allText.setTextColor(getResources().getColor(R.color.c26));
            noPayText.setTextColor(getResources().getColor(R.color.dec_false));
            noSentText.setTextColor(getResources().getColor(R.color.dec_false));
            noGetText.setTextColor(getResources().getColor(R.color.dec_false));
            afterText.setTextColor(getResources().getColor(R.color.dec_false));
            allLine.setBackgroundResource(R.color.themeColor);
            noPayLine.setBackgroundResource(R.color.translucent0);
            noSentLine.setBackgroundResource(R.color.translucent0);
            noGetLine.setBackgroundResource(R.color.translucent0);
            afterLine.setBackgroundResource(R.color.translucent0);
        } else if ("1".equals(type)) {
            allText.setTextColor(getResources().getColor(R.color.dec_false));
            noPayText.setTextColor(getResources().getColor(R.color.c26));
            noSentText.setTextColor(getResources().getColor(R.color.dec_false));
            noGetText.setTextColor(getResources().getColor(R.color.dec_false));
            afterText.setTextColor(getResources().getColor(R.color.dec_false));
            allLine.setBackgroundResource(R.color.translucent0);
            noPayLine.setBackgroundResource(R.color.themeColor);
            noSentLine.setBackgroundResource(R.color.translucent0);
            noGetLine.setBackgroundResource(R.color.translucent0);
            afterLine.setBackgroundResource(R.color.translucent0);
        } else if ("2".equals(type)) {
            allText.setTextColor(getResources().getColor(R.color.dec_false));
            noPayText.setTextColor(getResources().getColor(R.color.dec_false));
            noSentText.setTextColor(getResources().getColor(R.color.c26));
            noGetText.setTextColor(getResources().getColor(R.color.dec_false));
            afterText.setTextColor(getResources().getColor(R.color.dec_false));
            allLine.setBackgroundResource(R.color.translucent0);
            noPayLine.setBackgroundResource(R.color.translucent0);
            noSentLine.setBackgroundResource(R.color.themeColor);
            noGetLine.setBackgroundResource(R.color.translucent0);
            afterLine.setBackgroundResource(R.color.translucent0);
        } else if ("3".equals(type)) {
            allText.setTextColor(getResources().getColor(R.color.dec_false));
            noPayText.setTextColor(getResources().getColor(R.color.dec_false));
            noSentText.setTextColor(getResources().getColor(R.color.dec_false));
            noGetText.setTextColor(getResources().getColor(R.color.c26));
            afterText.setTextColor(getResources().getColor(R.color.dec_false));
            allLine.setBackgroundResource(R.color.translucent0);
            noPayLine.setBackgroundResource(R.color.translucent0);
            noSentLine.setBackgroundResource(R.color.translucent0);
            noGetLine.setBackgroundResource(R.color.themeColor);
            afterLine.setBackgroundResource(R.color.translucent0);
        } else if ("5".equals(type)) {
            allText.setTextColor(getResources().getColor(R.color.dec_false));
            noPayText.setTextColor(getResources().getColor(R.color.dec_false));
            noSentText.setTextColor(getResources().getColor(R.color.dec_false));
            noGetText.setTextColor(getResources().getColor(R.color.dec_false));
            afterText.setTextColor(getResources().getColor(R.color.c26));
            allLine.setBackgroundResource(R.color.translucent0);
            noPayLine.setBackgroundResource(R.color.translucent0);
            noSentLine.setBackgroundResource(R.color.translucent0);
            noGetLine.setBackgroundResource(R.color.translucent0);
            afterLine.setBackgroundResource(R.color.themeColor);
        }
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allText.setTextColor(getResources().getColor(R.color.c26));
                noPayText.setTextColor(getResources().getColor(R.color.dec_false));
                noSentText.setTextColor(getResources().getColor(R.color.dec_false));
                noGetText.setTextColor(getResources().getColor(R.color.dec_false));
                afterText.setTextColor(getResources().getColor(R.color.dec_false));
                completeText.setTextColor(getResources().getColor(R.color.dec_false));
                allLine.setBackgroundResource(R.color.themeColor);
                noPayLine.setBackgroundResource(R.color.translucent0);
                noSentLine.setBackgroundResource(R.color.translucent0);
                noGetLine.setBackgroundResource(R.color.translucent0);
                afterLine.setBackgroundResource(R.color.translucent0);
                completeLine.setBackgroundResource(R.color.translucent0);
                type = "0";
                onRefresh();
            }
        });
        noPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allText.setTextColor(getResources().getColor(R.color.dec_false));
                noPayText.setTextColor(getResources().getColor(R.color.c26));
                noSentText.setTextColor(getResources().getColor(R.color.dec_false));
                noGetText.setTextColor(getResources().getColor(R.color.dec_false));
                afterText.setTextColor(getResources().getColor(R.color.dec_false));
                completeText.setTextColor(getResources().getColor(R.color.dec_false));
                allLine.setBackgroundResource(R.color.translucent0);
                noPayLine.setBackgroundResource(R.color.themeColor);
                noSentLine.setBackgroundResource(R.color.translucent0);
                noGetLine.setBackgroundResource(R.color.translucent0);
                afterLine.setBackgroundResource(R.color.translucent0);
                completeLine.setBackgroundResource(R.color.translucent0);
                type = "1";
                onRefresh();
            }
        });
        noSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allText.setTextColor(getResources().getColor(R.color.dec_false));
                noPayText.setTextColor(getResources().getColor(R.color.dec_false));
                completeText.setTextColor(getResources().getColor(R.color.dec_false));
                noSentText.setTextColor(getResources().getColor(R.color.c26));
                noGetText.setTextColor(getResources().getColor(R.color.dec_false));
                afterText.setTextColor(getResources().getColor(R.color.dec_false));
                allLine.setBackgroundResource(R.color.translucent0);
                noPayLine.setBackgroundResource(R.color.translucent0);
                noSentLine.setBackgroundResource(R.color.themeColor);
                noGetLine.setBackgroundResource(R.color.translucent0);
                afterLine.setBackgroundResource(R.color.translucent0);
                completeLine.setBackgroundResource(R.color.translucent0);
                type = "2";
                onRefresh();
            }
        });
        noGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allText.setTextColor(getResources().getColor(R.color.dec_false));
                noPayText.setTextColor(getResources().getColor(R.color.dec_false));
                noSentText.setTextColor(getResources().getColor(R.color.dec_false));
                noGetText.setTextColor(getResources().getColor(R.color.c26));
                completeText.setTextColor(getResources().getColor(R.color.dec_false));
                afterText.setTextColor(getResources().getColor(R.color.dec_false));
                allLine.setBackgroundResource(R.color.translucent0);
                noPayLine.setBackgroundResource(R.color.translucent0);
                noSentLine.setBackgroundResource(R.color.translucent0);
                noGetLine.setBackgroundResource(R.color.themeColor);
                afterLine.setBackgroundResource(R.color.translucent0);
                completeLine.setBackgroundResource(R.color.translucent0);
                type = "3";
                onRefresh();
            }
        });
        after.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allText.setTextColor(getResources().getColor(R.color.dec_false));
                noPayText.setTextColor(getResources().getColor(R.color.dec_false));
                noSentText.setTextColor(getResources().getColor(R.color.dec_false));
                noGetText.setTextColor(getResources().getColor(R.color.dec_false));
                completeText.setTextColor(getResources().getColor(R.color.dec_false));
                afterText.setTextColor(getResources().getColor(R.color.c26));
                allLine.setBackgroundResource(R.color.translucent0);
                noPayLine.setBackgroundResource(R.color.translucent0);
                noSentLine.setBackgroundResource(R.color.translucent0);
                noGetLine.setBackgroundResource(R.color.translucent0);
                completeLine.setBackgroundResource(R.color.translucent0);
                afterLine.setBackgroundResource(R.color.themeColor);
                type = "5";
                onRefresh();
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allText.setTextColor(getResources().getColor(R.color.dec_false));
                noPayText.setTextColor(getResources().getColor(R.color.dec_false));
                noSentText.setTextColor(getResources().getColor(R.color.dec_false));
                noGetText.setTextColor(getResources().getColor(R.color.dec_false));
                afterText.setTextColor(getResources().getColor(R.color.dec_false));
                completeText.setTextColor(getResources().getColor(R.color.c26));
                allLine.setBackgroundResource(R.color.translucent0);
                noPayLine.setBackgroundResource(R.color.translucent0);
                noSentLine.setBackgroundResource(R.color.translucent0);
                noGetLine.setBackgroundResource(R.color.translucent0);
                afterLine.setBackgroundResource(R.color.translucent0);
                completeLine.setBackgroundResource(R.color.themeColor);
                // The complete tab sends code 4, while after sends 5.
                type = "4";
                onRefresh();
            }
        });
    }

    @Override
    protected void initView() {
        // Injection must come first, because setListener and everything in initData use the bound
        // views.
        ButterKnife.inject(this);
        // Inflated once and reused; setDate adds and removes this same view.
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        orderListPresenter = new OrderListPresenter();
        // The presenter is created and attached here, before initData's first requests use it.
        if (orderListPresenter != null)
            orderListPresenter.attachView(this);
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter that initView attached.
        super.onDestroy();
        if (orderListPresenter != null)
            orderListPresenter.detachView();
    }

    @Override
    protected void onResume() {
        // Reloads the coin balance and page 1 of the current tab every time the activity resumes.
        super.onResume();
        getUserInfo();
        onRefresh();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Waits one second on the refresh layout's handler, then resets page to 1 and requests
        // that page for type. The final 0 is the value setDate treats as a refresh. page is put as
        // an int here but as a string in onLoad.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = VolleyUtil.bodyToken(MyOrderActivity.this);
                    page = 1;
                    object.put("page", page);
                    object.put("type", type);
                    orderListPresenter.order(MyOrderActivity.this, object, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoad() {
        // After one second, requests the next page only if no load-more is pending (loadState 0 or
        // 1). Setting 2 first blocks repeated triggers until setDate sets it back to 1 for a
        // load-more page. Example: with page 1 loaded, one call requests page 2.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadState == 0 || loadState == 1) {
                    loadState = 2;
                    page++;
                    try {
                        JSONObject object = VolleyUtil.bodyToken(MyOrderActivity.this);
                        object.put("page", String.valueOf(page));
                        object.put("type", type);
                        orderListPresenter.order(MyOrderActivity.this, object, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1000);
    }
}
