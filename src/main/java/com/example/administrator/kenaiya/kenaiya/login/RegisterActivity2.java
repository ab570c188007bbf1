/*
 * Runs the registration screen: it binds the form views, sends code and registration requests
 * through Register2Presenter, and stores the token from the response. initView injects the views,
 * attaches the presenter and builds the clickable agreement text. initData then wires the two
 * buttons, so it relies on initView having run first. The agreeProtocol flag, flipped by the
 * checkbox image, gates registration. Requests tagged for sending a code or registering are
 * cancelled on stop, and the timer and presenter are released on destroy.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.timer.TimerCode;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.UserBean;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.MainActivity;
import com.example.administrator.kenaiya.kenaiya.login.presenter.Register2Presenter;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity2 extends BaseActivity   {

    /**
     * Created and attached in initView and detached in onDestroy. Both button handlers send their
     * requests through it.
     */
    private Register2Presenter registerPresenter;

    @InjectView(R.id.getCode)
    TextView getCode;

    @InjectView(R.id.login)
    TextView login;
    @InjectView(R.id.phoneEdit)
    EditText phoneEdit;
    @InjectView(R.id.setCode)
    EditText setCode;
    @InjectView(R.id.passEdit)
    EditText passEdit;
    @InjectView(R.id.invite_code)
    EditText invite_code;
    @InjectView(R.id.passEditAgain)
    EditText passEditAgain;
    @InjectView(R.id.user_protocol)
    TextView user_protocol;
    @InjectView(R.id.user_protocol_selected)
    ImageView user_protocol_selected;

    /**
     * Built in initData with 60000 ms, 1000 ms and the getCode view. It is started by setCode and
     * cancelled in onDestroy.
     */
    private TimerCode timerCode;
/**
 * Starts as true, so the agreement counts as accepted until the user taps the checkbox image.
 */
private boolean agreeProtocol=true;
    /**
     * Holds the intent's inv_code extra until registration, where the invite field's text replaces
     * it before the request is sent.
     */
    private String inv_code;

    /**
     * 登陆成功 保存相关信息
     */
    public void save(JSONObject info) {
        // Keeps only the token from the response. The new UserBean goes to UserInfoUtil, and
        // MainActivity opens without this screen being finished.
        UserBean userBean = new UserBean();
        userBean.setToken(Status.textnull(info, "token"));

        UserInfoUtil.getInstance().setUser(userBean, this);
        startActivity(new Intent(this, MainActivity.class));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register2;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag stops the queued or running requests tagged reg or sendCode in the
        // shared Volley queue, so none of them delivers a result to a stopped screen.
        MutualApplication.getRequestQueue().cancelAll("reg");
        MutualApplication.getRequestQueue().cancelAll("sendCode");

    }


    /**
     * 倒计时
     */
    public void setCode() {
        // Starts the timer built in initData, so this must not be called before initData.
        timerCode.start();
    }

    @Override
    protected void initData() {

        setText6_0();
       inv_code=getIntent().getStringExtra("inv_code");
        timerCode = new TimerCode(60000L, 1000L, getCode, RegisterActivity2.this);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed number must be exactly 11 characters. For example, 13800000000
                // passes, while a 10-digit entry only shows a format toast and sends nothing.
                if (phoneEdit.getText().toString().trim().length() == 11) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("mobile", phoneEdit.getText().toString().trim());
                        jsonObject.put("type","0");
                        registerPresenter.sendCode(RegisterActivity2.this, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.getInstance(RegisterActivity2.this).setMessage("手机号格式不对");
                }

            }
        });


        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first empty field, each showing its own
                // toast. The agreement flag is checked last.
                if (phoneEdit.getText().toString().isEmpty()){
                    ToastUtil.getInstance(RegisterActivity2.this).setMessage("手机号不可为空");
                }else if (setCode.getText().toString().isEmpty()){
                    ToastUtil.getInstance(RegisterActivity2.this).setMessage("验证码不可为空");

                }else if (passEdit.getText().toString().isEmpty()){
                    ToastUtil.getInstance(RegisterActivity2.this).setMessage("密码不可为空");

                }else if (passEditAgain.getText().toString().isEmpty()){
                    ToastUtil.getInstance(RegisterActivity2.this).setMessage("确认密码不可为空");

                }else if (!agreeProtocol){
                    ToastUtil.getInstance(RegisterActivity2.this).setMessage("请同意平台协议");

                }else {
                    try {
                        inv_code=invite_code.getText().toString();
                        // The body starts from VolleyUtil.bodyToken, and the form values are added
                        // on top of it.
                        JSONObject jsonObject = VolleyUtil.bodyToken(RegisterActivity2.this);
                        jsonObject.put("mobile", phoneEdit.getText().toString().trim());
                        jsonObject.put("code",setCode.getText().toString().trim());
                        jsonObject.put("password",passEdit.getText().toString().trim());
                        jsonObject.put("re_password",passEditAgain.getText().toString().trim());
                        jsonObject.put("inv_code",inv_code);
                        registerPresenter.registered(RegisterActivity2.this, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        registerPresenter = new Register2Presenter();
        if (registerPresenter != null) {
            registerPresenter.attachView(this);
        }

        // The layout's agreement text is copied into a builder so spans can cover fixed ranges:
        // characters 7 to 15 open one agreement page and 17 to 22 open the other. These offsets
        // assume the layout text. If that text becomes shorter than 23 characters, setSpan throws
        // IndexOutOfBoundsException.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(user_protocol.getText().toString());

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens CommonWebViewActivity with a title, a page address and isText set to
                // false.
                Intent intent=new Intent(RegisterActivity2.this,CommonWebViewActivity.class);
                intent.putExtra("title","隐私协议");
                intent.putExtra("url","https://203.0.113.10:8002/pho/login/agreement");
                intent.putExtra("isText",false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the span in the paint's link color without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(RegisterActivity2.this,CommonWebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","https://203.0.113.10:8002/pho/login/agreement2");
                intent.putExtra("isText",false);

                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // Each setText stores the builder's spans as they are at that moment. Only the last
        // setText, after both color spans are added, shows the full styling.
        spannableString.setSpan(privacySpan, 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_protocol.setText(spannableString);
        spannableString.setSpan(agreementSpan, 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_protocol.setText(spannableString);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6187")), 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6187")), 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets taps on the ClickableSpans reach onClick. The transparent
        // highlight color stops the tapped range from being tinted.
        user_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        user_protocol.setText(spannableString);
        user_protocol.setHighlightColor(getResources().getColor(
                R.color.transparent));
        user_protocol_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Each tap flips the flag and swaps the checkbox image to match it.
              if (agreeProtocol) {
                    agreeProtocol=false;
                    user_protocol_selected.setImageResource(R.drawable.weixuanzhong);
               }else{
                    agreeProtocol=true;
                    user_protocol_selected.setImageResource(R.drawable.xuanzhong);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer built in initData, then detaches the presenter from this activity.
        timerCode.cancel();
        if (registerPresenter != null) {
            registerPresenter.detachView();
        }
    }

}
