/*
 * Shows an order confirmation screen built from an OrderInfo.DataBean passed in the launching
 * Intent, lets the user pick a delivery address and a payment method, and submits the order.
 * initView finds the list header and footer views. initData fills them from the Intent and wires
 * the clicks. init builds the address popup and asks the server for the default address, and
 * getAddressList loads the address list and then the coin balance, again on every resume. The
 * page's pay button opens the pay-choice popup built in initPay, whose confirm button posts the
 * order to a WeChat, Alipay or coin endpoint, and Alipay results return through mHandler; the
 * static addressId carries the chosen address through all of these steps.
 */
package com.example.administrator.kenaiya.kenaiya.shoppingcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.example.administrator.kenaiya.common.bean.AddressBean;
import com.example.administrator.kenaiya.common.bean.MyAddressListBean;
import com.example.administrator.kenaiya.common.bean.OrderInfo;
import com.example.administrator.kenaiya.common.bean.UserInfoBean;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.example.administrator.kenaiya.common.okgo.DialogCallback;
import com.example.administrator.kenaiya.common.okgo.JsonCallback;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.HeightUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.mine.MyAddressListActivity;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.adapter.ChooseAddressAdapter;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.adapter.ConfirmOrderAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity {
    private View headerView;
    private LinearLayout address;
    private TextView nameTv;
    private View footView;
    private View popupWindowView;
    private PopupWindow popupWindow;
    private ListView listViewAddress;
    private EditText content_tv;
    private TextView addressTv;
    private TextView phoneTv;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.payClick)
    TextView payClick;
    @InjectView(R.id.countPrice_tv)
    TextView countPrice_tv;
    private List<MyEntity> list;
    private List<MyAddressListBean.DataBean> data;
    private ChooseAddressAdapter chooseAddressAdapter;
    /**
     * Public and static, so the chosen address id belongs to the class rather than one activity
     * instance. initData overwrites it from the Intent, the default-address callback in init may
     * set it, and each of the three pay requests reads it as address_id.
     */
    public static String addressId;
    private View popupWindowViewPay;
    private PopupWindow popupWindowPay;
    private ImageView wechatPay_iv,aliPay_iv,close_window,member_iv,coin_iv;
    private TextView price_tv,coin_tv;
    /**
     * Selected payment method, set by the row clicks in initPay and read by the popup's confirm
     * button: 0 WeChat (the starting value), 1 Alipay, 2 member row, 3 coin.
     */
    private int payType = 0;
    private LinearLayout wechatPay_li,ali_li,coin_li,member_li;
    /**
     * Set to the default address id when the callback in init applies the server's default
     * address.
     */
    private String cityId = "";
    /**
     * Coin balance text from getUserInfo; it stays null until that request succeeds, and
     * popupWindowShowPay shows it as "0" in that case.
     */
    private String coin;
    /**
     * 支付宝支付业务
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {


        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Only what 200, the tag payV2 sets, is handled. Both outcomes open PaySuccessActivity
            // and finish this screen: extra type 1 when the status is "9000", type 0 for any other
            // status.
            switch (msg.what) {
                case 200:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.d("chang","code=9000");
                        startActivity(new Intent(ConfirmOrderActivity.this, PaySuccessActivity.class).putExtra("type",1));
                        finish();
                    } else {
                        Log.d("chang","失败");
                        startActivity(new Intent(ConfirmOrderActivity.this, PaySuccessActivity.class).putExtra("type",0));
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private String specs_id;
    private String goodId;
    private String numStr;
    private OrderInfo.DataBean dataInfo;
    private String modeType;

    @Override
    protected void initData() {
        setText6_0();
        setTitle("确认订单");
        list = new ArrayList<>();
        list.add(new MyEntity());
        initPay();
        Intent intent = getIntent();
        modeType = intent.getStringExtra("type");
        dataInfo = (OrderInfo.DataBean) intent.getSerializableExtra("INFO");
        goodId = intent.getStringExtra("goodId");
        specs_id = intent.getStringExtra("specs_id");
        addressId = intent.getStringExtra("addressId");
        numStr = intent.getStringExtra("num");

        modeType.equals("1");
        // The page total and the pay popup price both show getCount_old with a "¥" prefix, so
        // 99.00 is shown as "¥99.00".
        countPrice_tv.setText("¥" + dataInfo.getCount_old());
        // A null or empty address detail shows the add-address prompt instead.
        if (dataInfo.getDetail()!=null&&!dataInfo.getDetail().isEmpty()) {
            addressTv.setText(dataInfo.getDetail());
        } else {
            addressTv.setText("请先添加收货地址");
        }

        nameTv.setText(dataInfo.getName());
        phoneTv.setText(dataInfo.getMobile());
        price_tv.setText("¥" + dataInfo.getCount_old());
        List<OrderInfo.DataBean.OrdersBean> orders = dataInfo.getOrders();
        ConfirmOrderAdapter adapter = new ConfirmOrderAdapter(this, orders,dataInfo.getIs_vip());
        listView.setAdapter(adapter);
        // Once a non-empty address list has loaded, the header row opens the address popup.
        // Otherwise it opens MyAddressListActivity and finishes this screen.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data != null && data.size() > 0){
                    popupWindowShow();
                }else{
                    startActivity(new Intent(ConfirmOrderActivity.this,MyAddressListActivity.class));
                    finish();
                }

            }
        });
        // init must come before getAddressList. The list callback sets its adapter on
        // listViewAddress and passes popupWindow to ChooseAddressAdapter, and both are created in
        // init.
        init();
        getAddressList();
        payClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null and empty addressId both stop payment with the same toast; only a non-empty
                // id opens the pay popup.
                if (addressId==null){
                    ToastUtil.getInstance(ConfirmOrderActivity.this).setMessage("请选择收货地址");
                    return;
                }
                if (addressId.equals("")){
                    ToastUtil.getInstance(ConfirmOrderActivity.this).setMessage("请选择收货地址");
                    return;
                }
                Log.e("tag", "--------addressId-----" + addressId);
                popupWindowShowPay();
            }
        });

    }

    /**
     * Builds the full-screen address popup once, wires its close icon to dismiss it only while it
     * is showing, then posts the user's token to fetch the default address.
     */
    private void init() {
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.view_popup_address, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        listViewAddress = popupWindowView.findViewById(R.id.listView);
        close_window = popupWindowView.findViewById(R.id.close_window);
        close_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        OkGo.<AddressBean>post("https://203.0.113.1:8002/pho/member/add_deaf")
                .params("token", UserInfoUtil.getInstance().getUser(ConfirmOrderActivity.this).getToken())
                .execute(new JsonCallback<AddressBean>() {
                    @Override
                    public void onSuccess(Response<AddressBean> response) {
                        if (response.body().getCode() == Status.SUCCESS) {
                            AddressBean.DataBean data = response.body().getData();
                            if (data != null) {
                                // The default is applied only if its id is non-zero and either no
                                // address came with the Intent or it is the same one. With
                                // addressId "12", a default of 12 refills the header, while a
                                // default of 15 leaves the header and addressId alone.
                                if (data.getId() != 0 && (TextUtils.isEmpty(addressId) || addressId.equals(data.getId() + ""))) {
                                    addressId = data.getId() + "";
                                    addressTv.setText(data.getDetail());
                                    cityId = data.getId() + "";
                                    nameTv.setText(data.getName());
                                    phoneTv.setText(data.getMobile());
                                }
                            }

                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAddressList();
    }

    /**
     * On a success code, replaces data, which the header click checks, and rebuilds
     * ChooseAddressAdapter with the list, the address popup and the three header text views. An
     * empty list resets the header to the add-address prompt. getUserInfo is called after every
     * response that reaches onSuccess, whatever its code.
     */
    private void getAddressList() {
        OkGo.<MyAddressListBean>post("https://203.0.113.1:8002/pho/member/address_list")
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .execute(new DialogCallback<MyAddressListBean>(this) {
                    @Override
                    public void onSuccess(Response<MyAddressListBean> response) {
                        if (response.body().getCode() == Status.SUCCESS) {
                            data = response.body().getData();
                            if(data.isEmpty()){
                                addressTv.setText("请先添加收货地址");
                            }
                            chooseAddressAdapter = new ChooseAddressAdapter(ConfirmOrderActivity.this, data, popupWindow, addressTv, nameTv, phoneTv);
                            listViewAddress.setAdapter(chooseAddressAdapter);
                        }
                        getUserInfo();
                    }
                });
    }

    /**
     * Stores the user's money value as coin for the pay popup's coin row; a non-success code
     * leaves the previous value in place.
     */
    private void getUserInfo() {
        OkGo.<UserInfoBean>post("https://203.0.113.1:8002/pho/member/index")
                .params("token", UserInfoUtil.getInstance().getUser(ConfirmOrderActivity.this).getToken())
                .execute(new DialogCallback<UserInfoBean>(ConfirmOrderActivity.this) {
                    @Override
                    public void onSuccess(Response<UserInfoBean> response) {
                        if (response.body().getCode() == Status.SUCCESS) {
                            coin = response.body().getData().getMoney();
                        }
                    }
                });
    }

    /**
     * Dims the activity window to 0.6 alpha while the address popup is up. The dismiss listener
     * set below restores alpha 1, so the screen is restored whichever way the popup closes.
     */
    public void popupWindowShow() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.update();
        //软键盘不会挡着popupwindow
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //在底部显示
        if (HeightUtil.checkNavigationBarShow(this, getWindow())) {
            //如果有虚拟按键，那么需要将pop抬起
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, HeightUtil.getBottomStatusHeight(this));
        } else {
            // Without a navigation bar the popup sits flush with the bottom edge; the branch above
            // lifts it by HeightUtil.getBottomStatusHeight when the bar is showing.
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Builds the pay-choice popup once. Its views, including price_tv and coin_tv, must exist
     * before initData and popupWindowShowPay write to them. Each method row sets payType and swaps
     * the xuanzhong and weixuanzhong images on the method icons to mark its row.
     */
    private void initPay() {
        popupWindowViewPay = LayoutInflater.from(this).inflate(R.layout.view_popup_choose_pay, null);
        ImageView closePay = popupWindowViewPay.findViewById(R.id.close_window);
        wechatPay_iv = popupWindowViewPay.findViewById(R.id.wechatPay_iv);
        aliPay_iv = popupWindowViewPay.findViewById(R.id.aliPay_iv);
        member_iv = popupWindowViewPay.findViewById(R.id.member_iv);
        coin_iv = popupWindowViewPay.findViewById(R.id.coin_iv);
        wechatPay_li = popupWindowViewPay.findViewById(R.id.wechatPay_li);
        ali_li = popupWindowViewPay.findViewById(R.id.ali_li);
        coin_li = popupWindowViewPay.findViewById(R.id.coin_li);
        member_li = popupWindowViewPay.findViewById(R.id.member_li);
        coin_tv = popupWindowViewPay.findViewById(R.id.coin_tv);
        price_tv = popupWindowViewPay.findViewById(R.id.price_tv);
        popupWindowPay = new PopupWindow(popupWindowViewPay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A local payClick that shadows the injected field: this is the popup's confirm button,
        // not the page's pay button.
        TextView payClick = popupWindowViewPay.findViewById(R.id.payClick);
        closePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowPay.isShowing()) {
                    popupWindowPay.dismiss();
                }
            }
        });
        wechatPay_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                wechatPay_iv.setImageResource(R.drawable.xuanzhong);
                aliPay_iv.setImageResource(R.drawable.weixuanzhong);
                coin_iv.setImageResource(R.drawable.weixuanzhong);
            }
        });
        ali_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                wechatPay_iv.setImageResource(R.drawable.weixuanzhong);
                aliPay_iv.setImageResource(R.drawable.xuanzhong);
                coin_iv.setImageResource(R.drawable.weixuanzhong);
            }
        });
        member_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                wechatPay_iv.setImageResource(R.drawable.weixuanzhong);
                aliPay_iv.setImageResource(R.drawable.weixuanzhong);
                member_iv.setImageResource(R.drawable.xuanzhong);
            }
        });
        coin_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 3;
                wechatPay_iv.setImageResource(R.drawable.weixuanzhong);
                aliPay_iv.setImageResource(R.drawable.weixuanzhong);
                coin_iv.setImageResource(R.drawable.xuanzhong);
            }
        });

        // Dispatches on payType: 0 calls wxPay, 1 calls alyPay and 3 calls coinPay. The popup is
        // dismissed after the switch whatever the type.
        payClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (payType) {
                    case 0:
                        wxPay();
                        break;
                    case 1:
                        alyPay();
                        break;
                    case 3:
                        coinPay();
                        break;
                }
                popupWindowPay.dismiss();
            }
        });

    }

    /**
     * Copies the server's prepay fields (appid, partnerid, prepayid, noncestr, timestamp, package,
     * sign) from info into a PayReq and sends it through the WeChat API registered under appId. If
     * a field is missing, getString throws JSONException, so the later fields stay unset and the
     * partly filled request is still sent.
     */
    public void goToWX(String info) {
        Log.d("JSPN", info);
        String appId = "YOUR_WECHAT_APP_ID"; // 填写微信会提供给你的 appid
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        PayReq request = new PayReq();
        try {
            JSONObject jsonObject = new JSONObject(info);
            request.appId = jsonObject.getString("appid");
            request.partnerId = jsonObject.getString("partnerid");
            request.prepayId = jsonObject.getString("prepayid");
            request.nonceStr = jsonObject.getString("noncestr");
            request.timeStamp = jsonObject.getString("timestamp");
            request.packageValue = jsonObject.getString("package");
            request.sign = jsonObject.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.sendReq(request);

    }

    /**
     * Pays from the coin balance with the same parameters as wxPay and alyPay: order type, the
     * getCount_old total, goods and spec ids, quantity, the static addressId and the footer remark
     * from content_tv. The body is parsed as raw JSON. Code 2000 shows a success toast and
     * finishes the screen; any other code shows the server's msg. A body that is not JSON is only
     * logged.
     */
    private void coinPay() {
        OkGo.<String>post("https://203.0.113.1:8002/pho/pay/money_pay")
                .params("token", UserInfoUtil.getInstance().getUser(ConfirmOrderActivity.this).getToken())
                .params("type", modeType)
                .params("total_price", dataInfo.getCount_old())
                .params("goods_id", goodId)
                .params("specs_id", specs_id)
                .params("num", numStr)
                .params("address_id", ConfirmOrderActivity.addressId)
                .params("remark", content_tv.getText().toString())
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.optInt("code");
                            if (code == 2000) {
                                ToastUtil.getInstance(ConfirmOrderActivity.this).setMessage("购买成功");
                                finish();
                            } else {
                                ToastUtil.getInstance(ConfirmOrderActivity.this).setMessage(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * On code 2000 the data object is turned back into a JSON string for goToWX, and this screen
     * finishes straight after sending the WeChat request.
     */
    private void wxPay() {
        OkGo.<String>post("https://203.0.113.1:8002/pho/pay/wx_pay")
                .params("token", UserInfoUtil.getInstance().getUser(ConfirmOrderActivity.this).getToken())
                .params("type", modeType)
                .params("total_price", dataInfo.getCount_old())
                .params("goods_id", goodId)
                .params("specs_id", specs_id)
                .params("num", numStr)
                .params("address_id", ConfirmOrderActivity.addressId)
                .params("remark", content_tv.getText().toString())
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.optInt("code");
                            if (code == 2000) {
                                goToWX(jsonObject.optJSONObject("data").toString());
                                finish();
                            } else {
                                ToastUtil.getInstance(ConfirmOrderActivity.this).setMessage(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * On code 2000 the data string is handed to payV2 as the Alipay order info. The screen stays
     * open until mHandler receives the result.
     */
    private void alyPay() {
        OkGo.<String>post("https://203.0.113.1:8002/pho/pay/ali_pay")
                .params("token", UserInfoUtil.getInstance().getUser(ConfirmOrderActivity.this).getToken())
                .params("type", modeType)
                .params("total_price", dataInfo.getCount_old())
                .params("goods_id", goodId)
                .params("specs_id", specs_id)
                .params("num", numStr)
                .params("address_id", ConfirmOrderActivity.addressId)
                .params("remark", content_tv.getText().toString())
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.optInt("code");
                            if (code == 2000) {
                                String aliPay = jsonObject.optString("data");
                                payV2(aliPay);
                            } else {
                                ToastUtil.getInstance(ConfirmOrderActivity.this).setMessage(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 支付宝支付业务
     *
     */
    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result
        // map is sent back as a Message with what 200, and mHandler wraps it in PayResult on the
        // main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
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

    /**
     * Shows the pay popup at the bottom, lifted by the navigation bar height when one is showing,
     * with input mode set so the keyboard can open inside it. It is reached only after the page's
     * pay button has checked addressId.
     */
    @SuppressLint("WrongConstant")
    public void popupWindowShowPay() {
        popupWindowPay.update();
        popupWindowPay.setOutsideTouchable(true);
        popupWindowPay.setFocusable(true);
        popupWindowPay.setBackgroundDrawable(new BitmapDrawable());
        popupWindowPay.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //软键盘不会挡着popupwindow
        popupWindowPay.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //如果有虚拟按键，那么需要将pop抬起

        if (HeightUtil.checkNavigationBarShow(this, getWindow())) {
            popupWindowPay.showAtLocation(view, Gravity.BOTTOM, 0, HeightUtil.getBottomStatusHeight(this));
        } else {
            popupWindowPay.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

        // A balance that getUserInfo has not loaded yet is shown as 0, giving "金币支付（可用余额：0）".
        if (coin == null) {
            coin = "0";
        }
        coin_tv.setText("金币支付（可用余额：" + coin + "）");
    }


    @Override
    protected void initView() {
        ButterKnife.inject(this);
        headerView = getLayoutInflater().inflate(R.layout.header_confirm_order, null);
        footView = getLayoutInflater().inflate(R.layout.footer_confirm_order, null);
        content_tv = footView.findViewById(R.id.content_tv);
        listView.addHeaderView(headerView);
        listView.addFooterView(footView);

        address = headerView.findViewById(R.id.address);
        nameTv = headerView.findViewById(R.id.name_tv);
        addressTv = headerView.findViewById(R.id.address_tv);
        phoneTv = headerView.findViewById(R.id.phone_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }
}
