/*
 * Phone binding screen driven by BindPhonePresenter, which is attached in initView and detached in
 * onDestroy. The code button sends an 11-digit number with type "1" to sendCode. The bind button
 * posts phone, code, openId and invite code to wx_bind_phone. save stores the returned token,
 * broadcasts "finishActivity", closes this screen and opens MainActivity unless
 * isExsitMianActivity finds one, while setCode starts timerCode.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.example.administrator.kenaiya.kenaiya.login.presenter.BindPhonePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity2 extends BaseActivity {
    @InjectView(R.id.getCode)
    TextView getCode;
    @InjectView(R.id.bind)
    TextView bind;
    @InjectView(R.id.phoneEdit)
    EditText phoneEdit;
    @InjectView(R.id.setCode)
    EditText setCode;
    private TimerCode timerCode;
    private BindPhonePresenter bindPhonePresenter;
    /**
     * Read once from the "openId" intent extra in initView, and null when that extra is absent.
     */
    private String openId;
    @InjectView(R.id.invite_code)
    EditText invite_code;
    private String inv_code;//邀请码

    /**
     * Keeps only the token from the reply: a fresh UserBean gets the "token" value looked up
     * through Status in data's "user" entry, and UserInfoUtil saves it before anything else. The
     * "finishActivity" broadcast goes out before finish, and MainActivity is started only when
     * isExsitMianActivity returns false for it.
     */
    public void save(JSONObject data) {
        UserBean user = new UserBean();
        user.setToken(Status.textnull(Status.object(data, "user"), "token"));
        UserInfoUtil.getInstance().setUser(user, this);
        Intent intent = new Intent();
        intent.setAction("finishActivity");
        sendBroadcast(intent);
        finish();
        if (!isExsitMianActivity(MainActivity.class)) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * Cancels queued "wx_bind_phone" and "sendCode" requests on stop so their replies do not act on a hidden
     * screen. These names must match the tags set on those requests.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("wx_bind_phone");
        MutualApplication.getRequestQueue().cancelAll("sendCode");
    }

    /**
     * Starts timerCode, which exists only after initData has run; a call before that throws
     * NullPointerException.
     */
    public void setCode() {
        timerCode.start();
    }

    @Override
    protected void initData() {
        setText6_0();
        inv_code = getIntent().getStringExtra("inv_code");
        // The countdown is tied to the getCode view and this activity; the meaning of 60000 and
        // 1000 is defined by TimerCode.
        timerCode = new TimerCode(60000, 1000, getCode, this);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a trimmed length of exactly 11 is accepted. For example, " 13800138000 "
                // passes and is sent as 13800138000, while a 10-digit entry shows the format
                // toast; no digit check is made.
                if (phoneEdit.getText().toString().trim().length() == 11) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("mobile", phoneEdit.getText().toString().trim());
                        jsonObject.put("type", "1");
                        bindPhonePresenter.sendCode(BindPhoneActivity2.this, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.getInstance(BindPhoneActivity2.this).setMessage("手机号格式不对");
                }
            }
        });
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks test the raw text for emptiness only, so the phone length is not
                // checked again at this point.
                if (phoneEdit.getText().toString().isEmpty()) {
                    ToastUtil.getInstance(BindPhoneActivity2.this).setMessage("手机号不可为空");
                } else if (setCode.getText().toString().isEmpty()) {
                    ToastUtil.getInstance(BindPhoneActivity2.this).setMessage("验证码不可为空");
                } else {
                    try {
                        // The field value at tap time, when filled in, replaces the "inv_code" extra
                        // read in initData. It is sent untrimmed.
                        inv_code=invite_code.getText().toString().isEmpty() ? inv_code : invite_code.getText().toString();
                        JSONObject jsonObject = VolleyUtil.bodyToken(BindPhoneActivity2.this);
                        jsonObject.put("mobile", phoneEdit.getText().toString().trim());
                        jsonObject.put("openid", openId);
                        jsonObject.put("verify", setCode.getText().toString().trim());
                        // With org.json, put with a null value removes the key, so a null inv_code
                        // or openId leaves that key out of the body rather than sending null.
                        jsonObject.put("inv_code", inv_code);
                        jsonObject.put("type", "1");

                        bindPhonePresenter.wx_bind_phone(BindPhoneActivity2.this, jsonObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        openId = getIntent().getStringExtra("openId");
        // Views are injected here, and the listeners set in initData use these fields, so initData
        // depends on this having run first.
        ButterKnife.inject(this);
        bindPhonePresenter = new BindPhonePresenter();
        if (bindPhonePresenter != null) {
            bindPhonePresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerCode.cancel();
        if (bindPhonePresenter != null) {
            bindPhonePresenter.detachView();
        }
    }
}
