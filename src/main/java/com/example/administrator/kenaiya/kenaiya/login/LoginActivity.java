/*
 * Login screen with three routes: phone plus password, phone plus SMS code, and WeChat
 * authorization. The first two build JSON bodies and hand them to a LoginPresenter attached in
 * initView, while save, bind, setCode and wxLoginResponse act on results. The WeChat route sends
 * an auth request through the OpenSDK. It expects the resulting code back as a broadcast with
 * action refresh_wechat_code, exchanges it over OkHttp for an access token and openid, and asks
 * the presenter to log in by openid. wxLoginResponse then either stores the token or opens the
 * phone-binding screen.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.timer.TimerCode;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.UserBean;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.bean.LoginBean;
import com.example.administrator.kenaiya.kenaiya.login.presenter.LoginPresenter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.passLay)
    LinearLayout passLay;
    @InjectView(R.id.codeLay)
    LinearLayout codeLay;
    @InjectView(R.id.switchClick)
    TextView switchClick;
    @InjectView(R.id.forget)
    TextView forget;
    @InjectView(R.id.login)
    TextView login;
    @InjectView(R.id.register)
    TextView register;
    @InjectView(R.id.setCode)
    EditText setCode;
    @InjectView(R.id.getCode)
    TextView getCode;
    @InjectView(R.id.passEdit)
    EditText passEdit;
    @InjectView(R.id.phoneEdit)
    EditText phoneEdit;
    @InjectView(R.id.head_back)
    ImageView head_back;
    @InjectView(R.id.wechat_login)
    LinearLayout wechat_login;

    /**
     * The switch button flips this between 0 and 1, and no other value is ever set. It decides
     * both which input block is shown and which request the login button sends.
     */
    private int type = 0;//0密码登陆 1验证码登陆
    private LoginPresenter loginPresenter;
    private TimerCode timerCode;
    /**
     * Created and registered in initData, then used by the wechat_login button to check for the
     * app and send the auth request.
     */
    IWXAPI api;
    /**
     * Stays null until a WeChat login reaches the userinfo reply.
     */
    private String openId;//获取用户信息的openId

    /**
     * 这个是用于监听微信登录返回的结果给到这个页面进行网络操作
     */
    RefreshReceiver mRefresh;

    /**
     * 收到finishActivity广播时销毁页面
     */
    FinshReceiver mFinsh;

    /**
     * 登陆页面
     * 收到finishActivity广播时销毁此页面
     */
    private class FinshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with action finishActivity, as registered in onStart, closes this
            // screen.
            finish();
        }
    }

    /**
     * Stores the token from a reply object and closes this screen. Unlike
     * InvitationCodeActivity.save it starts no other screen, so the user returns to whatever
     * opened login.
     */
    public void save(JSONObject data) {
        UserBean userBean = new UserBean();
        userBean.setToken(Status.text(data, "token") + "");
        UserInfoUtil.getInstance().setUser(userBean, LoginActivity.this);
        finish();
    }

    /**
     * data is not read. The phone comes from the input field at call time, trimmed, so the field
     * must still hold the number used for the request.
     */
    public void bind(JSONObject data) {
        Intent intent = new Intent(LoginActivity.this, InvitationCodeActivity.class);
        intent.putExtra("phone", phoneEdit.getText().toString().trim());
        startActivity(intent);
    }

    public void setCode() {
        // Starts the countdown built in initData. getCode's click handler only sends the request
        // and never starts the countdown itself.
        timerCode.start();
    }

    @Override
    protected void initData() {
        setText6_0();

        /**
         * 以下是微信登录的初始化数据
         */
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // registerApp repeats the app id given to createWXAPI, and getAccessToken sends it again
        // as appid, so all three must change together.
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Built once with 60 * 1000 = 60000 and a step of 1000, plus getCode and this activity. It
        // is started only through setCode and cancelled in onDestroy.
        timerCode = new TimerCode(60 * 1000, 1000, getCode, this);


        switchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // From 0 it moves to 1, showing the code block and hiding the password block and
                // the forget link. From 1 it moves back to 0 and reverses all three, with the
                // switch label naming the other mode each time.
                if (type == 0) {
                    type = 1;
                    codeLay.setVisibility(View.VISIBLE);
                    passLay.setVisibility(View.GONE);
                    switchClick.setText("密码登录");
                    forget.setVisibility(View.GONE);
                } else {
                    type = 0;
                    codeLay.setVisibility(View.GONE);
                    passLay.setVisibility(View.VISIBLE);
                    switchClick.setText("短信验证码登录");
                    forget.setVisibility(View.VISIBLE);
                }
            }
        });


        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a trimmed phone number of exactly 11 characters is sent. Anything else,
                // empty or not, gets the same toast.
                if (phoneEdit.getText().toString().trim().length() == 11) {
                    JSONObject paramObject = new JSONObject();
                    try {
                        paramObject.put("mobile", phoneEdit.getText().toString().trim());
                        paramObject.put("type", "1");
                        loginPresenter.sendCode(LoginActivity.this, paramObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    ToastUtil.getInstance(LoginActivity.this).setMessage("手机号不可为空");
            }
        });


        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // type 0 sends mobile, password and type "1" through login. type 1 sends mobile,
                // the SMS code, scene "1" and type "2" through codelogin.
                if (type == 0) {
                    JSONObject paramObject = new JSONObject();
                    try {
                        paramObject.put("mobile", phoneEdit.getText().toString().trim());
                        paramObject.put("password", passEdit.getText().toString().trim());
                        paramObject.put("type", "1");
                        loginPresenter.login(LoginActivity.this, paramObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (type == 1) {
                    JSONObject paramObject = new JSONObject();
                    try {
                        paramObject.put("mobile", phoneEdit.getText().toString().trim());
                        paramObject.put("code", setCode.getText().toString().trim());
                        paramObject.put("scene", "1");
                        paramObject.put("type", "2");
                        loginPresenter.codelogin(LoginActivity.this, paramObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity2.class));
            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
            }
        });

        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断设备是否安装微信
                if (!api.isWXAppInstalled()) {
                    // Without the WeChat app installed the request cannot be delivered, so the
                    // user only gets a toast.
                    Toast.makeText(LoginActivity.this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Asks for the snsapi_userinfo scope with a fixed state string. The result is
                // expected back as the refresh_wechat_code broadcast that RefreshReceiver handles.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test_neng";
                api.sendReq(req);
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        loginPresenter = new LoginPresenter();
        if (loginPresenter != null)
            loginPresenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 页面销毁时解绑Presenter并注销广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerCode.cancel();
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }

        //注销广播
        unregisterReceiver(mRefresh);//微信登录的接受接受微信返回的code
        // Both receivers are registered together in onStart and unregistered together here,
        // matching the once-only registration there.
        unregisterReceiver(mFinsh);//销毁此页面的通知
    }

    /**
     * 取消加载
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued Volley requests under the three tags named after this screen's presenter
        // calls, so no reply is handled while the screen is stopped.
        MutualApplication.getRequestQueue().cancelAll("login");
        MutualApplication.getRequestQueue().cancelAll("codelogin");
        MutualApplication.getRequestQueue().cancelAll("sendCode");
    }

    //新建一个广播接受,微信登录返回的code
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Without the code extra, code is null and is appended to the token URL as the text
            // null.
            String code = intent.getStringExtra("code");//拿到code
            getAccessToken(code);//拿到code请求所需要的信息
        }
    }

    /**
     * 注册广播,只注册一次,在onDestroy中注销
     */
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again. The null check keeps
        // registration to the first call, so it matches the single unregister of each receiver in
        // onDestroy.
        if (mRefresh == null) {
            mRefresh = new RefreshReceiver();
            mFinsh = new FinshReceiver();
            registerReceiver(mRefresh, new IntentFilter("refresh_wechat_code"));
            registerReceiver(mFinsh, new IntentFilter("finishActivity"));
        }
    }

    /**
     * 拿到openid进行网络请求
     *
     * @param openid 微信Id客户唯一标识
     */
    public void wxLogin(String openid) {
        // A null openid sends nothing and gives no feedback.
        if (openid != null) {
            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put("openid", openid);
                loginPresenter.wxLogin(this, paramObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 微信登录
     * 返回json解析的bean
     * 如果微信未绑定手机号则跳转至
     * 手机绑定页面
     *
     * @param content
     */
    public void wxLoginResponse(String content) {

        // Rewrites an empty array followed by a comma as null before parsing, e.g. "data":[],
        // becomes "data":null,. This lets Gson see null for a field it maps to an object. An empty
        // array as the last member, before a closing brace, is left unchanged.
        String json = content.replace(":[" + "],", ":null,");

        LoginBean loginBean = new Gson().fromJson(json, LoginBean.class);//解析

        // Only the success code is acted on. Any other code shows the server's msg as a toast.
        if (loginBean.getCode() == Status.SUCCESS) {
            if (loginBean.getData() != null) {
                // is_phone true with a user stores that user's token and closes the screen, and
                // true without a user does nothing. false opens BindPhoneActivity2 with the openId
                // field set in getUserInfo.
                if (loginBean.getData().isIs_phone()) {
                    if (loginBean.getData().getUser() != null) {
                        UserBean userBean = new UserBean();
                        userBean.setToken(loginBean.getData().getUser().getToken());
                        UserInfoUtil.getInstance().setUser(userBean, LoginActivity.this);
                        finish();
                    }
                } else {//用户未绑定手机号,
                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity2.class);
                    intent.putExtra("openId", openId);
                    startActivity(intent);
                }
            }
        } else {
            ToastUtil.getInstance(this).setMessage(loginBean.getMsg());
        }

    }

    /**
     * 获取openId accessToken值用于后期操作
     *
     * @param code 请求微信关键参数
     */
    private void getAccessToken(String code) {
        // Builds the OAuth access-token query from the app id, the app secret, the received code
        // and grant_type authorization_code.
        StringBuffer loginUrl = new StringBuffer();
        loginUrl.append("https://api.weixin.qq.com/sns/oauth2/access_token")
                .append("?appid=")
                .append("YOUR_WECHAT_APP_ID")// 微信app_id
                .append("&secret=")
                .append("YOUR_WECHAT_APP_SECRET")//微信app secret
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code");
        // A new OkHttpClient is created for each call. enqueue runs the request off the main
        // thread and delivers the callback on an OkHttp worker thread.
        OkHttpClient mOkHttpClient = new OkHttpClient();

        final Request request = new Request.Builder()
                .url(loginUrl.toString())
                .get()
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed exchange is only logged, and the WeChat login goes no further.
                Log.e("fan12", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once. It is parsed as JSON and must hold both
                // access_token and openid.
                String result = response.body().string();
                JSONObject obj = null;
                String openId = null;
                String accessToken = null;
                try {
                    obj = new JSONObject(result);
                    Log.e("tag", "---微信--");
                    accessToken = obj.getString("access_token");
                    openId = obj.getString("openid");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try even if parsing threw, in which case accessToken and openId
                // are still null.
                getUserInfo(accessToken, openId);

            }
        });
    }

    /**
     * 获取用户信息,拿openid进行
     * 微信登录请求,和是否绑定手机号判断
     *
     * @param accessToken 微信access_token
     * @param openid      微信id客户唯一标识
     */
    private void getUserInfo(String accessToken, String openid) {
        // Queries the WeChat userinfo endpoint with the token and openid from getAccessToken.
        String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;

        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(userInfoUrl)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and discarded, so only a successful reply moves the flow on,
                // whatever it contains.
                response.body().string();
                // The field must be set before wxLogin so that wxLoginResponse can pass it to
                // BindPhoneActivity2. It comes from the parameter, not from the reply body.
                openId = openid;
                //wxLogin 微信登录接口
                wxLogin(openid);
            }
        });

    }
}
