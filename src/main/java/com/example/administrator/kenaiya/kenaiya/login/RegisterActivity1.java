/*
 * First sign-up step, where the user enters an invitation code. The code is sent with type "1" in
 * a body from VolleyUtil.bodyToken through a Register1Presenter attached in initView. to() carries
 * the trimmed code on to RegisterActivity2 as the inv_code extra. Volley requests tagged
 * first_register are cancelled whenever the screen stops.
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
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.kenaiya.login.presenter.Register1Presenter;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity1 extends BaseActivity {

    @InjectView(R.id.login)
    TextView login;
    @InjectView(R.id.inv_code)
    EditText inv_code;
    private Register1Presenter register1Presenter;

    @Override
    protected void initData() {
        setText6_0();
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text only shows a toast, and no request is built.
                if (inv_code.getText().toString().isEmpty()) {
                    ToastUtil.getInstance(RegisterActivity1.this).setMessage("邀请码不可为空!");
                } else {
                    try {
                        JSONObject paramObject = VolleyUtil.bodyToken(RegisterActivity1.this);
                        paramObject.put("inv_code", inv_code.getText().toString().trim());
                        // Type "1" here, against type "2" in InvitationCodeActivity, which also
                        // adds the phone number.
                        paramObject.put("type", "1");
                        register1Presenter.first_register(RegisterActivity1.this, paramObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Reads the field again at call time, so the code passed on is whatever the field holds when
     * to() runs.
     */
    public void to() {
        Intent intent = new Intent(RegisterActivity1.this, RegisterActivity2.class);
        intent.putExtra("inv_code", inv_code.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        register1Presenter = new Register1Presenter();
        if (register1Presenter != null) {
            register1Presenter.attachView(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register1;
    }

    /**
     * 页面销毁时解绑Presenter
     */
    @Override
    protected void onDestroy() {
        // Detaching pairs with attachView in initView and runs only if a presenter was created.
        super.onDestroy();
        if (register1Presenter != null) {
            register1Presenter.detachView();
        }
    }

    /**
     * 取消加载
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued Volley requests under this tag. InvitationCodeActivity cancels
        // first_register11 instead, so stopping one screen does not drop the other's requests.
        MutualApplication.getRequestQueue().cancelAll("first_register");
    }
}
