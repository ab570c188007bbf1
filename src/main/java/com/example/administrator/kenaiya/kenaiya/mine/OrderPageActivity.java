/*
 * Shows one order and offers the actions that fit its status: pay, cancel, delete, confirm
 * receipt, after-sale and return tracking. initView inflates a header and footer into the list and
 * binds their widgets, and initData relies on those fields when it reads order_id, builds the pay
 * and cancel popups and wires the footer buttons. onResume asks the presenter for the order
 * details and fetches the coin balance on every return to the screen. setDate takes the order JSON
 * and chooses the visible sections and the adapter mode, and setpopCancel fills the cancel popup
 * with reasons. Payment goes to one of three server endpoints chosen by payType, and Alipay
 * results come back from a worker thread to mHandler as message 200.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.administrator.kenaiya.common.toast.ToastFinishUtil;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.HeightUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.CancelListAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.OrderPageAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.OrderPagePresenter;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.PaySuccessActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：订单页面
 * 1:订单详情
 * 2:取消弹窗
 * 3:订单物流
 **/
public class OrderPageActivity extends BaseActivity {
    /**
     * Assigned by the generated injector during ButterKnife.inject in initView, so it is null
     * before that call.
     */
    @InjectView(R.id.listView)
    ListView listView;
    /**
     * Inflated in initView and added as the list header; it holds the status, countdown, address,
     * logistics and merchant sections.
     */
    private View headerView;
    /**
     * Both popups are created full screen and focusable; each is built once and then shown again
     * on every open.
     */
    private PopupWindow popupWindowCancel, popupWindowPay;
    /**
     * Coin balance as a string from getUserInfo; it stays null until a successful response, and
     * popupWindowShowPay turns null into "0".
     */
    private String coin;

    /**
     * Root views of the inflated popup layouts; setpopCancel later finds the reason list inside
     * popupWindowViewCancel.
     */
    private View popupWindowViewPay, popupWindowViewCancel;
    private TextView cancel;
    private TextView payPop;

    /**
     * 0 is WeChat, 1 is Alipay and 2 is coins. The rows in initPay set it and the popup's pay
     * button reads it. It keeps its last value across openings, and it starts at 0, so confirming
     * without picking a row takes the WeChat path.
     */
    private int payType = 0; //支付类型
    /**
     * Footer button that starts InputNumberActivity; only the refund_status "4" branch of setDate
     * makes it visible.
     */
    private TextView to_input_number;

    /**
     * Cancels, by tag, the pending Volley requests on the shared queue so that their responses do
     * not reach a stopped screen. The OkGo requests sent from this class are not part of that
     * queue.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // These tags must match the tags set on the requests elsewhere; a tag that no longer
        // matches is simply never cancelled.
        MutualApplication.getRequestQueue().cancelAll("ore_det");
        MutualApplication.getRequestQueue().cancelAll("del_order_page");
        MutualApplication.getRequestQueue().cancelAll("rem_ord_page");
        MutualApplication.getRequestQueue().cancelAll("con_rec_page");
        MutualApplication.getRequestQueue().cancelAll("can_rea_page");
        MutualApplication.getRequestQueue().cancelAll("can_ord_page");
        MutualApplication.getRequestQueue().cancelAll("view_log_page");
    }

    /**
     * 支付popuwindow
     */
    private void initPay() {
        // Inflated with no parent, so the XML root's layout params are ignored; the popup itself
        // supplies MATCH_PARENT in both directions, and the true argument makes it focusable.
        popupWindowViewPay = LayoutInflater.from(this).inflate(R.layout.view_popup_choose_pay, null);
        popupWindowPay = new PopupWindow(popupWindowViewPay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        payPop = popupWindowViewPay.findViewById(R.id.payClick);
        LinearLayout wxLinear = popupWindowViewPay.findViewById(R.id.wechatPay_li);
        LinearLayout aliLinear = popupWindowViewPay.findViewById(R.id.ali_li);
        LinearLayout coinLinear = popupWindowViewPay.findViewById(R.id.coin_li);
        // coin_tv is declared further down, and it gets its only assignment here.
        // popupWindowShowPay writes the balance into it, so initPay must run before the popup is
        // first shown.
        coin_tv = popupWindowViewPay.findViewById(R.id.coin_tv);

        final ImageView wxIv = popupWindowViewPay.findViewById(R.id.wechatPay_iv);
        ImageView close = popupWindowViewPay.findViewById(R.id.close_window);
        final ImageView aliIv = popupWindowViewPay.findViewById(R.id.aliPay_iv);
        final ImageView coinIv = popupWindowViewPay.findViewById(R.id.coin_iv);


        // Dismissing also fires the dismiss listener installed by popupWindowShowPay, which
        // restores the window's alpha.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowPay.isShowing()) {
                    popupWindowPay.dismiss();
                }
            }
        });

        // Each row marks its own icon selected and the other two unselected, so only one method
        // shows as selected, matching payType.
        wxLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxIv.setImageResource(R.drawable.xuanzhong);
                aliIv.setImageResource(R.drawable.weixuanzhong);
                coinIv.setImageResource(R.drawable.weixuanzhong);
                payType = 0;
            }
        });

        aliLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxIv.setImageResource(R.drawable.weixuanzhong);
                coinIv.setImageResource(R.drawable.weixuanzhong);
                aliIv.setImageResource(R.drawable.xuanzhong);
                payType = 1;
            }
        });
        coinLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxIv.setImageResource(R.drawable.weixuanzhong);
                aliIv.setImageResource(R.drawable.weixuanzhong);
                coinIv.setImageResource(R.drawable.xuanzhong);
                payType = 2;
            }
        });
    }

    private TextView coin_tv;

    /**
     * Posts the user's token. The money value is kept only when the response code equals
     * Status.SUCCESS; otherwise coin keeps its previous value, which may be null. It runs on every
     * onResume, so if the popup opens before the reply arrives, it shows "0".
     */
    private void getUserInfo() {
        OkGo.<UserInfoBean>post("https://203.0.113.1:8002/pho/member/index")
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .execute(new DialogCallback<UserInfoBean>(OrderPageActivity.this) {
                    @Override
                    public void onSuccess(Response<UserInfoBean> response) {
                        if (response.body().getCode() == Status.SUCCESS) {
                            coin = response.body().getData().getMoney();
                        }
                    }
                });
    }

    /**
     * Dims the window to 0.6 alpha, shows the popup at the bottom, and fills in the balance line.
     * It sets the pay button's listener again on every call, so the captured id and price are
     * always those of the latest call.
     */
    public void popupWindowShowPay(final String id, final String price) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);

        // 设置背景
        popupWindowPay.setBackgroundDrawable(new BitmapDrawable());
        popupWindowPay.setFocusable(true);
        // update() pushes the changed focus flag to a popup that is already showing; it has no
        // effect when the popup is hidden.
        popupWindowPay.update();
        popupWindowPay.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With clipping off, the popup may extend past the screen edges; the full-screen size plus
        // the bottom offset relies on this.
        popupWindowPay.setClippingEnabled(false);
        // Every way of closing the popup (close icon, outside touch, back key) passes through
        // here, so the dimming never stays behind.
        popupWindowPay.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = OrderPageActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                OrderPageActivity.this.getWindow().setAttributes(lp);
            }
        });
        // 设置PopupWindow的显示位置
        popupWindowPay.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, HeightUtil.getBottomStatusHeight(this));

        // Covers a user-info reply that has not arrived yet or did not succeed.
        if (coin == null) {
            coin = "0";
        }
        coin_tv.setText("金币支付（可用余额：" + coin + "）");

        // This replaces the previous listener rather than adding one, so an earlier order's id and
        // price cannot be used.
        payPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 goes to WeChat and 1 to Alipay; any other value, in practice 2, falls through
                // to coins. The three pay methods take id and price in different orders, and each
                // call here matches its own signature.
                if (payType == 0) {
                    wxPay(price, id);
                    return;
                }
                if (payType == 1) {
                    alyPay(id, price);
                    return;
                }
                coinPay(price, id);

            }
        });
    }


    /**
     * Intent.getStringExtra returns null when the extra is absent, which overwrites the field's ""
     * default. initPay and initCancle run here, so both popups exist before any button that opens
     * them can be tapped.
     */
    @Override
    protected void initData() {
        order_id = getIntent().getStringExtra("order_id");
        initPay();
        setText6_0();
        initCancle();
        // Hands the order to AfterSaleActivity by the same "order_id" extra key this screen reads.
        refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderPageActivity.this, AfterSaleActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
            }
        });
        // Asks before deleting. The dialog is not cancelable, so only its two buttons close it.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderPageActivity.this);
                builder.setMessage("是否删除订单?");
                builder.setTitle("提示");
                builder.setCancelable(false);
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", order_id);
                            jsonObject.put("token", UserInfoUtil.getInstance().getUser(OrderPageActivity.this).getToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Sends the order id and the user token; the presenter handles the
                        // outcome.
                        orderPagePresenter.del_order(OrderPageActivity.this, jsonObject);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // Must be built before the logistics button can be tapped, because that listener calls
        // dialog.show() without a null check.
        initDialog();
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // orderTotalPrice is set only by setDate, so before the order details arrive the
                // popup receives a null price.
                popupWindowShowPay(order_id, orderTotalPrice);
            }
        });
        // Confirms receipt right away with the order id and token; there is no confirmation
        // dialog.
        Receiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", order_id);
                    jsonObject.put("token", UserInfoUtil.getInstance().getUser(OrderPageActivity.this).getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                orderPagePresenter.con_rec(OrderPageActivity.this, jsonObject);
            }
        });
        // Despite the field's name, this opens the revoke dialog from initDialog, whose confirm
        // button calls app_can.
        logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

        // Opens InputNumberActivity for the same order; the button is shown only in the
        // return-agreed refund state.
        to_input_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderPageActivity.this, InputNumberActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
            }
        });
    }

    private Dialog dialog;

    /**
     * The confirm action sits on the negative button and cancel on the neutral one, and there is
     * no positive button. AlertDialog closes itself after either click.
     */
    private void initDialog() {

        dialog = new AlertDialog.Builder(OrderPageActivity.this)
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        app_can();
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setTitle("撤销申请").create();

    }

    /**
     * Posts the token and order_id. A success code finishes the screen, and the server's msg is
     * shown as a toast whether or not the call succeeded. A body that is not JSON, or that has no
     * integer code, lands in the catch and shows nothing.
     */
    private void app_can() {

        OkGo.<String>post("https://203.0.113.1:8002/pho/order/app_can")
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .params("order_id", order_id)
                .execute(new DialogCallback<String>(OrderPageActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == Status.SUCCESS) {
                                finish();
                            }
                            Toast.makeText(OrderPageActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 金币支付
     */
    private void coinPay(String total_price, String order_id) {
        OkGo.<String>post("https://203.0.113.1:8002/pho/pay/money_pay")
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .params("type", 4)
                .params("order_id", order_id)
                .params("total_price", total_price)
                .execute(new DialogCallback<String>(OrderPageActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.optInt("code");

                            if (code == 2000) {
                                ToastUtil.getInstance(OrderPageActivity.this).setMessage("支付成功");
                                finish();
                            } else {
                                Toast.makeText(OrderPageActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Copies the seven payment fields from the server's JSON into a PayReq and sends it through
     * the WeChat SDK. If a key is missing, getString throws, the catch only prints the trace, and
     * the request is still sent with the fields set up to that point.
     */
    public void goToWX(String wxpayInfo) {

        Log.d("JSPN", wxpayInfo);
        // The true argument asks the SDK to check the app signature; registerApp must use the same
        // id as createWXAPI.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);//应用ID

        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        if (wxApi != null) {
            PayReq req = new PayReq();
            try {
                JSONObject json = new JSONObject(wxpayInfo);

                req.appId = json.getString("appid");//客户端Id
                req.partnerId = json.getString("partnerid");//商户唯一标示
                req.prepayId = json.getString("prepayid");//预支付Id
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wxApi.sendReq(req);
        }

    }

    /**
     * 微信支付
     */
    private void wxPay(final String price, String id) {
        OkGo.<String>post("https://203.0.113.1:8002/pho/pay/wx_pay")
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .params("type", 4)
                .params("order_id", id)
                .params("total_price", price)
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.optInt("code");
                            if (code == 2000) {
                                // optJSONObject returns null when data is absent or is not an
                                // object.
                                goToWX(jsonObject.optJSONObject("data").toString());
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void alyPay(final String id, String price) {
        OkGo.<String>post("https://203.0.113.1:8002/pho/pay/ali_pay")
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .params("type", 4)
                .params("total_price", price)
                .params("order_id", id)
                .execute(new DialogCallback<String>(OrderPageActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.optInt("code");
                            if (code == 2000) {
                                final String payInfo = jsonObject.optString("data");
                                payV2(payInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 支付宝支付业务
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPageActivity.this);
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
     * The handler is created while the activity's fields are initialised on the main thread, so
     * handleMessage runs on the main looper and may touch views and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 200) {//支付宝
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.d("chang", "code=9000");
                    startActivity(new Intent(OrderPageActivity.this, PaySuccessActivity.class).putExtra("type", 1));
                    finish();
                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    Log.d("chang", "失败");
                    startActivity(new Intent(OrderPageActivity.this, PaySuccessActivity.class).putExtra("type", 0));

                    finish();
                }
            }

        }
    };

    /**
     * 相差时间天数
     *
     * @param d1 最新时间
     * @param d2 最早时间
     */
    public static String getDatePoor(Date d1, Date d2) {
        long diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
        // The products are int arithmetic; 86,400,000 still fits in an int, so nothing overflows
        // before the long division.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff % (1000 * 60 * 60)) / (1000 * 60);
        return "还剩" + days + "天" + hours + "小时" + minutes + "分钟";
    }

    /**
     * 时间戳转日期
     */
    public static String timeStamp2Date(String timeStamp, String format) {
        if (timeStamp == null || timeStamp.isEmpty() || timeStamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(timeStamp + "000")));
    }

    /**
     * Fills every text field from the order JSON, then switches on status: "1" awaiting payment,
     * "2" awaiting shipment, "3" awaiting receipt, "4" signed for, "5" refund. A status with no
     * branch changes no visibility and sets no adapter. It runs after every onResume, and some
     * views are changed in only one branch, such as delete and to_input_number. Those keep their
     * earlier state if a later response lands in a different branch.
     */
    public void setDate(JSONObject object) {
        // A fresh one-item list each time, so repeated responses never stack duplicate rows in the
        // adapter.
        list = new ArrayList<>();
        // Kept for the pay button, which passes it to popupWindowShowPay as the price.
        orderTotalPrice = Status.textnull(object, "total_price");
        pay_time.setText(Status.textnull(object, "pay_time"));
        create_time.setText(Status.textnull(object, "create_time"));
        content.setText(Status.textnull(object, "content"));
        order_no.setText(Status.textnull(object, "order_no"));
        total_prices.setText(Status.textnull(object, "total_price"));
        total_price.setText(Status.textnull(object, "total_price"));
        refund_price.setText("¥" + Status.textnull(object, "refund_price"));
        refund_reason_time.setText(Status.textnull(object, "refund_reason_time"));
        refund_reason.setText(Status.textnull(object, "refund_reason"));
        detail.setText(Status.textnull(object, "detail"));
        mobile.setText(Status.textnull(object, "mobile"));
        add_name.setText(Status.textnull(object, "add_name"));
        delivery_id.setText(Status.textnull(object, "delivery_id"));
        delivery_name.setText(Status.textnull(object, "delivery_name"));
        list.add(object);
        if ("4".equals(Status.textnull(object, "status"))) {//已签收
            setTitle("订单详情");
            wuliu.setVisibility(View.VISIBLE);
            dingdan.setVisibility(View.VISIBLE);
            noSentLay.setVisibility(View.GONE);
            noPayLay.setVisibility(View.GONE);
            Refund_center.setVisibility(View.GONE);
            Refund_successful.setVisibility(View.GONE);
            after.setVisibility(View.VISIBLE);
            noPay.setVisibility(View.GONE);
            noGet.setVisibility(View.GONE);
            dingdanf.setVisibility(View.VISIBLE);
            tuikuan.setVisibility(View.GONE);
            // Mode 0 is used for all four normal order states; the refund branches use mode 1.
            orderPageAdapter = new OrderPageAdapter(this, list, 0);
            listView.setAdapter(orderPageAdapter);
            refund_yuanyin.setVisibility(View.GONE);
        } else if ("1".equals(Status.textnull(object, "status"))) {//待付款
            setTitle("订单详情");
            wuliu.setVisibility(View.GONE);
            dingdan.setVisibility(View.VISIBLE);
            noSentLay.setVisibility(View.GONE);
            noPayLay.setVisibility(View.VISIBLE);
            Refund_center.setVisibility(View.GONE);
            Refund_successful.setVisibility(View.GONE);
            after.setVisibility(View.GONE);
            noPay.setVisibility(View.VISIBLE);
            noGet.setVisibility(View.GONE);
            dingdanf.setVisibility(View.VISIBLE);
            tuikuan.setVisibility(View.GONE);
            orderPageAdapter = new OrderPageAdapter(this, list, 0);
            listView.setAdapter(orderPageAdapter);
            refund_yuanyin.setVisibility(View.GONE);
        } else if ("3".equals(Status.textnull(object, "status"))) {//待收货
            setTitle("订单详情");
            wuliu.setVisibility(View.VISIBLE);
            dingdan.setVisibility(View.VISIBLE);
            noSentLay.setVisibility(View.GONE);
            noPayLay.setVisibility(View.GONE);
            Refund_center.setVisibility(View.GONE);
            Refund_successful.setVisibility(View.GONE);
            after.setVisibility(View.GONE);
            noPay.setVisibility(View.GONE);
            noGet.setVisibility(View.VISIBLE);
            dingdanf.setVisibility(View.VISIBLE);
            tuikuan.setVisibility(View.GONE);
            orderPageAdapter = new OrderPageAdapter(this, list, 0);
            listView.setAdapter(orderPageAdapter);
            refund_yuanyin.setVisibility(View.GONE);
        } else if ("2".equals(Status.textnull(object, "status"))) {//待发货
            setTitle("订单详情");
            wuliu.setVisibility(View.GONE);
            dingdan.setVisibility(View.VISIBLE);
            noSentLay.setVisibility(View.VISIBLE);
            noPayLay.setVisibility(View.GONE);
            Refund_center.setVisibility(View.GONE);
            Refund_successful.setVisibility(View.GONE);
            after.setVisibility(View.VISIBLE);
            noPay.setVisibility(View.GONE);
            noGet.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            dingdanf.setVisibility(View.VISIBLE);
            tuikuan.setVisibility(View.GONE);
            Log.d("sizzz", list.size() + " ===");
            orderPageAdapter = new OrderPageAdapter(this, list, 0);
            listView.setAdapter(orderPageAdapter);
            refund_yuanyin.setVisibility(View.GONE);
        } else if ("5".equals(Status.textnull(object, "status"))) {//退款
            //判断退款中，已退款，退款失败
            String end_time = Status.textnull(object, "end_time");
            // end_time is in seconds and is turned into milliseconds the same way as in
            // timeStamp2Date. The countdown runs from the current device time. An empty end_time
            // leaves time_tv with whatever text it already had.
            if (!end_time.isEmpty()) {
                String poor = getDatePoor(new Date(Long.valueOf(end_time + "000")), new Date(System.currentTimeMillis()));
                time_tv.setText(poor);
            }
            // Within a refund, refund_status "1" is in progress, "2" refunded, "3" failed and "4"
            // return agreed; any other value, including an empty one, falls to the pending branch.
            if ("1".equals(Status.textnull(object, "refund_status"))) {//退款中
                setTitle("退款详情");
                dingdan.setVisibility(View.GONE);
                Refund_center.setVisibility(View.VISIBLE);
                Refund_successful.setVisibility(View.GONE);
                after.setVisibility(View.GONE);
                noPay.setVisibility(View.GONE);
                noGet.setVisibility(View.GONE);
                dingdanf.setVisibility(View.GONE);
                tuikuan.setVisibility(View.VISIBLE);
                orderPageAdapter = new OrderPageAdapter(this, list, 1);
                listView.setAdapter(orderPageAdapter);
                refund_yuanyin.setVisibility(View.GONE);
            } else if ("2".equals(Status.textnull(object, "refund_status"))) {//已退款
                setTitle("退款详情");
                dingdan.setVisibility(View.GONE);
                Refund_center.setVisibility(View.GONE);
                Refund_successful.setVisibility(View.VISIBLE);
                after.setVisibility(View.GONE);
                noPay.setVisibility(View.GONE);
                noGet.setVisibility(View.GONE);
                dingdanf.setVisibility(View.GONE);
                tuikuan.setVisibility(View.VISIBLE);
                tuikuanstate.setText("已退款");
                tip.setText("款项已返至付款账户");
                orderPageAdapter = new OrderPageAdapter(this, list, 1);
                listView.setAdapter(orderPageAdapter);
                refund_yuanyin.setVisibility(View.GONE);
            } else if ("3".equals(Status.textnull(object, "refund_status"))) {//退款失败
                setTitle("退款详情");
                dingdan.setVisibility(View.GONE);
                Refund_center.setVisibility(View.GONE);
                Refund_successful.setVisibility(View.VISIBLE);
                after.setVisibility(View.GONE);
                noPay.setVisibility(View.GONE);
                noGet.setVisibility(View.GONE);
                dingdanf.setVisibility(View.GONE);
                tuikuan.setVisibility(View.VISIBLE);
                tuikuanstate.setText("退款失败");
                tip.setText("");
                orderPageAdapter = new OrderPageAdapter(this, list, 1);
                listView.setAdapter(orderPageAdapter);
                // The refund-reason footer row is shown only for a failed refund and for the
                // pending case.
                refund_yuanyin.setVisibility(View.VISIBLE);
            } else if ("4".equals(Status.textnull(object, "refund_status"))) {// 退同意
                setTitle("退款详情");
                dingdan.setVisibility(View.GONE);
                Refund_center.setVisibility(View.GONE);
                Refund_successful.setVisibility(View.VISIBLE);
                // This is the only place to_input_number is made visible.
                to_input_number.setVisibility(View.VISIBLE);
                after.setVisibility(View.GONE);
                noPay.setVisibility(View.GONE);
                noGet.setVisibility(View.GONE);
                dingdanf.setVisibility(View.GONE);
                tuikuan.setVisibility(View.VISIBLE);
                tuikuanstate.setText("将退货给商家");
                tip.setText("商家已同意退货申请，请尽早退货");
                orderPageAdapter = new OrderPageAdapter(this, list, 1);
                listView.setAdapter(orderPageAdapter);
                refund_yuanyin.setVisibility(View.GONE);
            } else {//待处理
                setTitle("退款详情");
                dingdan.setVisibility(View.GONE);
                Refund_center.setVisibility(View.GONE);
                Refund_successful.setVisibility(View.VISIBLE);
                after.setVisibility(View.GONE);
                noPay.setVisibility(View.GONE);
                noGet.setVisibility(View.GONE);
                dingdanf.setVisibility(View.GONE);
                tuikuan.setVisibility(View.VISIBLE);
                tuikuanstate.setText("未退款");
                tip.setText(Status.textnull(object, "refund_reason"));
                orderPageAdapter = new OrderPageAdapter(this, list, 1);
                listView.setAdapter(orderPageAdapter);
                refund_yuanyin.setVisibility(View.VISIBLE);
            }
        }
        //delivery_type为2代表商家自己的物流
        if (object.optInt("delivery_type") == 2) {
            // This runs after the status branches and overrides their logistics choice: merchant
            // delivery hides wuliu even where a branch showed it. optInt returns 0 for a missing
            // key, so orders without delivery_type skip this block.
            merchant_view.setVisibility(View.VISIBLE);
            wuliu.setVisibility(View.GONE);
            merchant_title.setText(Status.textnull(object, "do_title"));
            String do_content = object.optString("do_content");
            // optString returns "" for a missing key, so a missing or empty do_content hides the
            // line.
            if (do_content != null && !do_content.equals("")) {
                merchant_content.setVisibility(View.VISIBLE);
                merchant_content.setText(do_content);
            } else {
                merchant_content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refetches the order and the coin balance every time the screen returns, for example after
     * AfterSaleActivity or InputNumberActivity. order_id is the value initData read from the
     * intent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JSONObject jsonObject = VolleyUtil.bodyToken(this);
        try {
            jsonObject.put("order_id", order_id);
            getUserInfo();
            orderPagePresenter.ore_det(this, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for cancellation reasons, then builds the cancel popup. setpopCancel looks up the list
     * inside popupWindowViewCancel, which is assigned just below.
     */
    private void initCancle() {
        orderPagePresenter.can_rea(this, VolleyUtil.bodyToken(this));

        popupWindowViewCancel = LayoutInflater.from(this).inflate(R.layout.view_popup_cancel, null);
        popupWindowCancel = new PopupWindow(popupWindowViewCancel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        cancel = popupWindowViewCancel.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowCancel.dismiss();
            }
        });
        TextView confirm;
        confirm = popupWindowViewCancel.findViewById(R.id.confirm);
        // Dismisses first, then sends the order id plus res_id taken from the entry marked type 1.
        // If no reason was picked, res_id is left out; the item click handler keeps at most one
        // entry marked.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowCancel.dismiss();
                JSONObject object = VolleyUtil.bodyToken(OrderPageActivity.this);
                try {
                    object.put("id", order_id);
                    for (MyEntity entity : listpop) {
                        if (entity.getType() == 1) {
                            object.put("res_id", Status.textnull(entity.getJsonObject(), "id"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                orderPagePresenter.can_ord(OrderPageActivity.this, object);
            }
        });
    }

    /**
     * Returns quietly if initCancle has not built the popup yet. Unlike the pay popup, this one
     * has no bottom offset.
     */
    public void popupWindowShowCancle() {
        if (popupWindowCancel == null) {
            return;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);

        // 设置背景
        popupWindowCancel.setBackgroundDrawable(new BitmapDrawable());
        popupWindowCancel.setFocusable(true);
        popupWindowCancel.update();
        popupWindowCancel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = OrderPageActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                OrderPageActivity.this.getWindow().setAttributes(lp);
            }
        });
        // 设置PopupWindow的显示位置
        popupWindowCancel.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private LinearLayout noSentLay;
    private LinearLayout noPayLay;
    /**
     * Header sections for a refund in progress and for a finished refund; setDate turns exactly
     * one of them on in each refund branch.
     */
    private LinearLayout Refund_center;
    private LinearLayout Refund_successful;
    private TextView time_tv;
    /**
     * Null until setDate runs.
     */
    private String orderTotalPrice;
    private TextView total_prices;
    private TextView order_no;
    private TextView create_time;
    private TextView content;
    private LinearLayout noPay;
    private View footView;
    private LinearLayout noGet;
    private TextView pay;
    private LinearLayout dingdan;
    private LinearLayout wuliu;
    private LinearLayout after;
    private TextView Receiving;
    private OrderPageAdapter orderPageAdapter;
    private List<JSONObject> list;
    /**
     * Cancellation reasons; type 1 marks the selected entry and 0 all the others. setpopCancel
     * replaces the whole list, and the confirm listener always reads the current field.
     */
    private List<MyEntity> listpop = new ArrayList<>();
    private OrderPagePresenter orderPagePresenter;
    private TextView merchant_title;
    private TextView merchant_content;
    private LinearLayout merchant_view;
    private TextView logistics;
    /**
     * Reassigned in initData from the intent, possibly to null.
     */
    private String order_id = "";
    private TextView delivery_name, delivery_id, add_name, mobile, detail;
    private LinearLayout refund_yuanyin;
    private TextView refund;
    private TextView cancelOrder;
    private TextView refund_price;
    private TextView refund_reason;
    private LinearLayout tuikuan;
    private TextView refund_reason_time;
    private TextView delete;
    private TextView tuikuanstate;
    private TextView tip;
    private LinearLayout dingdanf;

    /**
     * Injects first, because listView is used on the next lines. The header and footer are added
     * here, before setDate sets any adapter.
     */
    @Override
    protected void initView() {
        ButterKnife.inject(this);
        headerView = getLayoutInflater().inflate(R.layout.header_order_detail, null);
        footView = getLayoutInflater().inflate(R.layout.footer_order_detail, null);
        listView.addHeaderView(headerView);
        listView.addFooterView(footView);
        time_tv = headerView.findViewById(R.id.time_tv);
        wuliu = headerView.findViewById(R.id.wuliu);
        dingdan = headerView.findViewById(R.id.dingdan);
        noSentLay = headerView.findViewById(R.id.noSentLay);
        noPayLay = headerView.findViewById(R.id.noPayLay);
        Refund_center = headerView.findViewById(R.id.Refund_center);
        Refund_successful = headerView.findViewById(R.id.Refund_successful);
        merchant_view = headerView.findViewById(R.id.merchant_view);
        merchant_title = headerView.findViewById(R.id.merchant_title);
        merchant_content = headerView.findViewById(R.id.merchant_content);

        after = footView.findViewById(R.id.after);
        noPay = footView.findViewById(R.id.noPay);
        noGet = footView.findViewById(R.id.noGet);
        refund = footView.findViewById(R.id.refund);
        delete = footView.findViewById(R.id.delete);
        tuikuanstate = headerView.findViewById(R.id.tuikuanstate);
        tip = headerView.findViewById(R.id.tip);
        delivery_name = headerView.findViewById(R.id.delivery_name);//快递名
        delivery_id = headerView.findViewById(R.id.delivery_id);//快递单号
        add_name = headerView.findViewById(R.id.add_name);//收货人
        mobile = headerView.findViewById(R.id.mobile);//收货人手机号
        detail = headerView.findViewById(R.id.detail);//详细地址
        logistics = headerView.findViewById(R.id.logistics);
        // The footer's cancel button opens the cancel popup; it is separate from the popup's own
        // cancel button, which is stored in the cancel field.
        cancelOrder = footView.findViewById(R.id.cancel);
        pay = footView.findViewById(R.id.pay);
        Receiving = footView.findViewById(R.id.Receiving);
        refund_yuanyin = footView.findViewById(R.id.refund_yuanyin);
        // The footer and the header both have a view with id dingdan; dingdanf is the footer one,
        // and setDate toggles the two separately.
        dingdanf = footView.findViewById(R.id.dingdan);
        tuikuan = footView.findViewById(R.id.tuikuan);
        refund_reason = footView.findViewById(R.id.refund_reason);
        refund_price = footView.findViewById(R.id.refund_price);
        refund_reason_time = footView.findViewById(R.id.refund_reason_time);
        total_price = footView.findViewById(R.id.total_price);
        total_prices = footView.findViewById(R.id.total_prices);
        order_no = footView.findViewById(R.id.order_no);
        create_time = footView.findViewById(R.id.create_time);
        content = footView.findViewById(R.id.content);
        pay_time = footView.findViewById(R.id.pay_time);
        to_input_number = footView.findViewById(R.id.to_input_number);

        // Attached here and detached in onDestroy.
        orderPagePresenter = new OrderPagePresenter();
        if (orderPagePresenter != null) {
            orderPagePresenter.attachView(this);
        }
        cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShowCancle();
            }
        });
    }

    private TextView total_price;
    private TextView pay_time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_page;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderPagePresenter != null) {
            orderPagePresenter.detachView();
        }
    }

    /**
     * Rebuilds the reason list with nothing selected and gives the popup's list a new adapter. The
     * local listView is the popup's list, not the activity's field. An element that fails to load
     * is skipped after its trace is printed.
     */
    public void setpopCancel(JSONArray body) {
        listpop = new ArrayList<>();
        for (int i = 0; i < body.length(); i++) {
            try {
                MyEntity myEntity = new MyEntity();
                myEntity.setJsonObject((JSONObject) body.get(i));
                myEntity.setType(0);
                listpop.add(myEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ListView listView = popupWindowViewCancel.findViewById(R.id.listView);
        final CancelListAdapter cancelListAdapter = new CancelListAdapter(this, listpop);
        listView.setAdapter(cancelListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every mark, then marks the tapped row, so only one reason is ever
                // selected.
                for (int i = 0; i < listpop.size(); i++) {
                    listpop.get(i).setType(0);
                }
                listpop.get(position).setType(1);
                cancelListAdapter.notifyDataSetChanged();
            }
        });
    }
}
