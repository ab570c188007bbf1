/*
 * Shows the member-purchase screen and starts a membership payment through Alipay or WeChat.
 * initView binds the views and attaches a PurchaseMemberPresenter, initData asks the presenter for
 * the page data, and setDate fills the header from a JSON response. onClick tracks the chosen
 * method in payType, and on buy it posts an order request to the matching endpoint. Alipay orders
 * run on a worker thread and report back through mHandler, which opens PaySuccessActivity and
 * closes this screen. WeChat orders hand a signed request to the WeChat app and close this screen
 * at once.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.alipay.PayResult;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.bean.UserInfoBean;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.okgo.DialogCallback;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.PurchaseMemberPresenter;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.PaySuccessActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseMemberActivity extends BaseActivity{
    @InjectView(R.id.head_img)
    ImageView head_img;//头像
    @InjectView(R.id.user_name)
    TextView user_name;//用户名
    @InjectView(R.id.first_distribution)
    TextView first_distribution;//直推
    @InjectView(R.id.second_distribution)
    TextView second_distribution;//间推
    @InjectView(R.id.aliPay_iv)
    ImageView aliPayIv;//支付宝支付
    @InjectView(R.id.wechatPay_iv)
    ImageView wechat_iv;//微信支付
    @InjectView(R.id.ali_li)
    LinearLayout aliLi;//支付宝支付按钮
    @InjectView(R.id.wechatPay_li)
    LinearLayout wechatLi;//微信支付按钮
    /**
     * 1 means Alipay and 0 means WeChat. onClick is the only writer, and a value other than these
     * two would make the buy button do nothing.
     */
    private int payType=1;//默认支付方式 支付宝支付
    /**
     * Created in initView and detached in onDestroy. initData dereferences it, so initView must
     * have run before initData.
     */
    private PurchaseMemberPresenter purchaseMemberPresenter;

    @Override
    protected void initData() {
        setText6_0();
        setTitle("购买会员");
        purchaseMemberPresenter.cases_index(this, VolleyUtil.bodyToken(this));
    }

    /**
     * Loads the avatar with Glide and sets the name and the two reward lines. Each reward value is
     * appended after its fixed lead-in text. Every value is read through Status.textnull rather
     * than through JSONObject getters.
     */
    public void setDate(JSONObject response){
        GlideUtil.glideLoader(this, Status.textnull(response, "head_img"), head_img);
        user_name.setText(Status.textnull(response, "user_name"));
        first_distribution.setText("·拥有自己邀请码，每直推一个会员享受直推奖励"+Status.textnull(response, "first_distribution"));
        second_distribution.setText("·每间推一个会员享受间推奖励"+Status.textnull(response, "second_distribution"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending Volley requests tagged "buy_mem" when the screen stops, so their responses
        // are not delivered after it leaves the foreground.
        MutualApplication.getRequestQueue().cancelAll("buy_mem");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_member;
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        purchaseMemberPresenter = new PurchaseMemberPresenter();
        if (purchaseMemberPresenter != null){
            purchaseMemberPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initView. The null check only matters if initView never created
        // the presenter.
        if (purchaseMemberPresenter != null){
            purchaseMemberPresenter.detachView();
        }
    }

    @OnClick({R.id.ali_li,R.id.wechatPay_li,R.id.buy_member})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ali_li://支付宝支付
                payType = 1;
                aliPayIv.setImageResource(R.drawable.xuanzhong);
                wechat_iv.setImageResource(R.drawable.weixuanzhong);
                break;
            case R.id.wechatPay_li://微信支付
                wechat_iv.setImageResource(R.drawable.xuanzhong);
                aliPayIv.setImageResource(R.drawable.weixuanzhong);
                payType = 0;
                break;
            case R.id.buy_member://立即购买
                if (payType == 0){//微信支付
                    wxPay();
                }else if (payType == 1){//支付宝支付
                    alyPay();
                }
                break;
        }
    }

    /**
     * Written only by getUserInfo's success callback, and only when the code equals
     * Status.SUCCESS. wxPay and alyPay send it as total_price in whatever state it is in.
     */
    private String price;
    private void getUserInfo(){
        // Posts the stored user token. A non-success code leaves price unchanged.
        OkGo.<UserInfoBean>post("https://203.0.113.1:8002/pho/member/index")
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .execute(new DialogCallback<UserInfoBean>(this) {
                    @Override
                    public void onSuccess(Response<UserInfoBean> response) {
                        if (response.body().getCode() == Status.SUCCESS){
                            price = response.body().getData().getPrice();
                        }
                    }
                });
    }

    /**
     * Builds a WeChat PayReq from the server's order JSON and sends it to the WeChat app. Each of
     * the seven keys is read with getString, which throws on a missing key. In that case the
     * exception is printed and the request is still sent, with only the fields filled before the
     * missing one.
     */
    public void goToWX(final String content) {
        Log.d("JSPN",content);
        final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (api !=null){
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

    }

    /**
     * Posts token, type 3 and price to the WeChat endpoint. On code 2000 the data object goes to
     * goToWX, and the screen finishes right after the hand-over, so it never sees the payment
     * outcome. Any other code does nothing.
     */
    private void wxPay() {
        final String URL = "https://203.0.113.1:8002/pho/pay/wx_pay";
        OkGo.<String>post(URL)
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .params("type", 3)
                .params("total_price", price)
                .execute(new DialogCallback<String>(this) {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 try {
                                     JSONObject jsonObject = new JSONObject(response.body());
                                     if (jsonObject.optInt("code")==2000){
                                         goToWX(jsonObject.optJSONObject("data").toString());
                                         finish();
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    /**
     * Same request to the Alipay endpoint. On code 2000 the data string is the order info passed
     * to payV2. Unlike the WeChat path, the screen stays open until mHandler receives the result.
     */
    private void alyPay() {
        final String URL = "https://203.0.113.1:8002/pho/pay/ali_pay";
        OkGo.<String>post(URL)
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .params("type", 3)
                .params("total_price", price)
                .execute(new DialogCallback<String>(this) {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 try {
                                     JSONObject jsonObject = new JSONObject(response.body());
                                     if (jsonObject.optInt("code")==2000){
                                         String url = jsonObject.optString("data");
                                         payV2(url);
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
                    // msg.obj is the map that PayTask.payV2 returned in payV2's worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.d("chang","code=9000");
                        startActivity(new Intent(PurchaseMemberActivity.this,PaySuccessActivity.class).putExtra("type",1));
                        finish();
                    } else {
                        Log.d("chang","失败");
                        startActivity(new Intent(PurchaseMemberActivity.this,PaySuccessActivity.class).putExtra("type",0));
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
        // PayTask.payV2 blocks until the Alipay flow returns. It therefore runs on its own thread,
        // and its result map goes back through mHandler so that the UI work happens on the main
        // thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PurchaseMemberActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.d("msp", result.toString());

                Message msg =new Message();
                // 200 is the code mHandler matches, so the two values must change together.
                msg.what = 200;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
