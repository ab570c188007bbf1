/*
 * Lets the user top up a coin balance by picking a preset amount or typing another one, then
 * paying through WeChat or Alipay. initData builds the six-item amount list, shows it in a
 * three-column grid and wires the clicks. onItemClick keeps one item selected and shows the
 * custom-amount input only for the last item. The recharge button reads the selected amount and
 * posts it to the WeChat or Alipay endpoint according to payWay. Alipay results come back through
 * mHandler, while WeChat hands over to the WeChat app and the screen stays open.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.alipay.PayResult;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.okgo.DialogCallback;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.bean.RechargeBean;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.RechargeListAdapter;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.PaySuccessActivity;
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

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @InjectView(R.id.recharge_other_quantity)
    LinearLayout recharge_other_quantity;
    @InjectView(R.id.input_recharge_quantity)
    EditText input_recharge_quantity;//其他金额
    @InjectView(R.id.recharge_list)
    RecyclerView recharge_list;
    /**
     * The adapter is given data in initData. onItemClick changes the selection flags on the beans
     * in data, then calls notifyDataSetChanged.
     */
    RechargeListAdapter adapter;
    List<RechargeBean>data;

    @InjectView(R.id.wechatPay_li)
    LinearLayout wechatPay_li;//微信支付
    @InjectView(R.id.ali_li)
    LinearLayout ali_li;//支付宝支付
    @InjectView(R.id.wechatPay_iv)
    ImageView wechatPay_iv;
    @InjectView(R.id.aliPay_iv)
    ImageView aliPay_iv;

    @InjectView(R.id.recharge)
    TextView recharge;

    private String price = "";

    /**
     * 1 means WeChat and 2 means Alipay, the reverse of PurchaseMemberActivity's payType scheme.
     * The recharge click treats any value other than 1 as Alipay.
     */
    private int payWay = 1;//1微信支付 2支付宝支付

    @Override
    protected void initData() {
        setText6_0();
        setTitle("金币余额充值");
        // setData must run before adapter.setNewData, or the grid would receive a null list. The
        // listeners read data only on click, so running setListener first is harmless.
        setListener();
        setData();
        adapter = new RechargeListAdapter();
        adapter.setOnItemClickListener(this);
        // Three columns, so the six amounts form two rows, with the custom-amount item last.
        GridLayoutManager layoutManager = new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false);
        recharge_list.setLayoutManager(layoutManager);
        recharge_list.setAdapter(adapter);
        adapter.setNewData(data);
    }

    public void setListener(){
        wechatPay_li.setOnClickListener(new View.OnClickListener() {//微信支付
            @Override
            public void onClick(View view) {
                payWay = 1;
                wechatPay_iv.setImageResource(R.drawable.xuanzhong);
                aliPay_iv.setImageResource(R.drawable.weixuanzhong);
            }
        });
        ali_li.setOnClickListener(new View.OnClickListener() {//支付宝支付
            @Override
            public void onClick(View view) {
                payWay = 2;
                wechatPay_iv.setImageResource(R.drawable.weixuanzhong);
                aliPay_iv.setImageResource(R.drawable.xuanzhong);
            }
        });
        recharge.setOnClickListener(new View.OnClickListener() {//充值
            @Override
            public void onClick(View view) {
                // This local price, not the field, is what gets sent. The loop checks every item
                // and keeps the amount of the selected one. onItemClick allows at most one, so it
                // finds zero or one. For the custom item the EditText text is used, so an empty
                // field gives "", which is not null and is passed on as is.
                String price = null;
                for (int i = 0;i<data.size();i++){
                    if (data.get(i).isSelected()){
                        if (data.get(i).getMoney().contains("其他")){
                            price = input_recharge_quantity.getText().toString();
                        }else {
                            price = data.get(i).getMoney();
                        }
                    }
                }
                // Null means no item is selected, which is the state right after setData because
                // every item starts unselected.
                if (price == null){
                    ToastUtil.getInstance(RechargeActivity.this).setMessage("请选择充值金额");
                    return;
                }
                if (payWay == 1){//微信支付
                    wxPay(price);
                }else {//支付宝支付
                    aliPay(price);
                }
            }
        });
    }

    /**
     * Builds the fixed amount list with every item unselected. The last item's text is matched by
     * equals("其他金额") in onItemClick and by contains("其他") in the recharge click, so renaming it
     * would break the custom-amount path.
     */
    public void setData(){
        data = new ArrayList<>();
        RechargeBean bean1 = new RechargeBean();
        bean1.setMoney("100");
        bean1.setSelected(false);
        data.add(bean1);

        RechargeBean bean2 = new RechargeBean();
        bean2.setMoney("3000");
        bean2.setSelected(false);
        data.add(bean2);

        RechargeBean bean3 = new RechargeBean();
        bean3.setMoney("5000");
        bean3.setSelected(false);
        data.add(bean3);

        RechargeBean bean4 = new RechargeBean();
        bean4.setMoney("8000");
        bean4.setSelected(false);
        data.add(bean4);

        RechargeBean bean5 = new RechargeBean();
        bean5.setMoney("20000");
        bean5.setSelected(false);
        data.add(bean5);

        RechargeBean bean6 = new RechargeBean();
        bean6.setMoney("其他金额");
        bean6.setSelected(false);
        data.add(bean6);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts token and price to the WeChat top-up endpoint. On code 2000 the data object goes to
     * goToWX; otherwise the server's msg is shown as a toast.
     */
    private void wxPay(String price) {
        final String URL = "https://203.0.113.1:8002/pho/pay/wx_money_pay";
        OkGo.<String>post(URL)
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .params("price",price)
                .execute(new DialogCallback<String>(this) {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 try {
                                     JSONObject jsonObject = new JSONObject(response.body());
                                     if (jsonObject.optInt("code")==2000){
                                         goToWX(jsonObject.optJSONObject("data").toString());
                                     }else {
                                         ToastUtil.getInstance(RechargeActivity.this).setMessage(jsonObject.optString("msg"));
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    /**
     * Alipay top-up. On code 2000 the data string is the order info passed to payV2; any other
     * code shows the server's msg.
     */
    private void aliPay(String price) {
        final String URL = "https://203.0.113.1:8002/pho/pay/ali_money_pay";
        OkGo.<String>post(URL)
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .params("price",price)
                .execute(new DialogCallback<String>(this) {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 try {
                                     JSONObject jsonObject = new JSONObject(response.body());
                                     if (jsonObject.optInt("code")==2000){
                                         String url = jsonObject.optString("data");
                                         payV2(url);
                                     }else {
                                         ToastUtil.getInstance(RechargeActivity.this).setMessage(jsonObject.optString("msg"));
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.d("chang","code=9000");
                        startActivity(new Intent(RechargeActivity.this,PaySuccessActivity.class).putExtra("type",1));
                        finish();
                    } else {
                        Log.d("chang","失败");
                        startActivity(new Intent(RechargeActivity.this,PaySuccessActivity.class).putExtra("type",0));
                        finish();
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * 支付宝支付业务
     *
     * @param orderInfo 订单信息
     */
    public void payV2(final String orderInfo) {
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread. The result goes
        // through mHandler so that startActivity and finish happen on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.d("msp", result.toString());

                Message msg =new Message();
                // Must match the case mHandler switches on.
                msg.what = 200;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Same parsing as in PurchaseMemberActivity. A missing key throws at that field, the exception
     * is printed, and the request is still sent with the fields filled before it.
     */
    public void goToWX(final String content) {
        Log.d("JSPN",content);
        final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq payReq = new PayReq();
        try {
            JSONObject s = new JSONObject(content);
            payReq.appId = s.getString("appid");
            payReq.partnerId = s.getString("partnerid");
            payReq.prepayId = s.getString("prepayid");
            payReq.nonceStr = s.getString("noncestr");
            payReq.timeStamp = s.getString("timestamp");
            payReq.packageValue = s.getString("package");
            payReq.sign = s.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.sendReq(payReq);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        for (int index = 0;index<data.size();index++){
            if (index == i){
                data.get(index).setSelected(true);
            }else {
                data.get(index).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        if (data.get(i).getMoney().equals("其他金额")){//选择了其他金额
            recharge_other_quantity.setVisibility(View.VISIBLE);
            input_recharge_quantity.setText("");
        }else {
            recharge_other_quantity.setVisibility(View.GONE);
        }
    }
}
