/*
 * Screen that requests a code for a phone number, then submits phone, code, password and repeated
 * password through ForgetPresenter's forget. The presenter is attached in initView and detached in
 * onDestroy. Requests tagged "forget" and "sendCode" are cancelled in onStop, and setCode starts
 * timerCode.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.timer.TimerCode;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.kenaiya.login.presenter.ForgetPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends BaseActivity {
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
    @InjectView(R.id.passEditaGain)
    EditText passEditaGain;
    private TimerCode timerCode;
    private ForgetPresenter forgetPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    /**
     * Starts timerCode, which initData creates; before that it is null.
     */
    public void setCode() {
        timerCode.start();
    }

    @Override
    protected void initData() {
        setText6_0();
        timerCode = new TimerCode(60000, 1000, getCode, this);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed length must be exactly 11. For example, "13800138000" passes and
                // "1380013800" shows the toast; no digit check is made.
                if (phoneEdit.getText().toString().trim().length() == 11) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("mobile", phoneEdit.getText().toString().trim());
                        // Type "2" here, whereas the bind screen sends "1" to its own sendCode
                        // call.
                        jsonObject.put("type", "2");
                        forgetPresenter.sendCode(ForgetActivity.this, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.getInstance(ForgetActivity.this).setMessage("手机号不可为空");
                }
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No local checks: all four fields are sent trimmed as they stand, even when
                // empty, and password is not compared with repassword here.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobile", phoneEdit.getText().toString().trim());
                    jsonObject.put("code", setCode.getText().toString().trim());
                    jsonObject.put("password", passEdit.getText().toString().trim());
                    jsonObject.put("repassword", passEditaGain.getText().toString().trim());
                    forgetPresenter.forget(ForgetActivity.this, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Views are injected before the presenter is made, and initData's listeners use these
        // fields, so initData needs this to have run.
        ButterKnife.inject(this);
        forgetPresenter = new ForgetPresenter();
        if (forgetPresenter != null) {
            forgetPresenter.attachView(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (forgetPresenter != null) {
            forgetPresenter.detachView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // These tags must match the ones set on the forget and sendCode requests, or cancelAll
        // will not reach them.
        MutualApplication.getRequestQueue().cancelAll("forget");
        MutualApplication.getRequestQueue().cancelAll("sendCode");
    }
}
