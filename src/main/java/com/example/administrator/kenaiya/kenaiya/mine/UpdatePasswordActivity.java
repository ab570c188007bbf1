/*
 * Lets the user change their password. The submit click validates three inputs, builds a JSON body
 * from VolleyUtil.bodyToken plus the old password and the new one twice, and hands it to
 * UpdatePasswordPresenter. setData passes null to UserInfoUtil.setUser and shows a ToastFinishUtil
 * message asking for a fresh login. The presenter is created in initView, so initView must come
 * before initData. onStop cancels requests tagged "loact_updpass".
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.toast.ToastFinishUtil;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.UpdatePasswordPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity{
    @InjectView(R.id.updatePassword)
    TextView updatePassword;
    @InjectView(R.id.oldPassEdit)
    EditText oldPassEdit;
    @InjectView(R.id.passEdit)
    EditText passEdit;
    @InjectView(R.id.passEditAgain)
    EditText passEditAgain;
    private UpdatePasswordPresenter updatePasswordPresenter;
    @Override
    protected void initData() {
        setText6_0();
        setTitle("修改密码");
        updatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and each shows a single toast: empty old password
                // first, then either new field empty, then a mismatch. A request is built only
                // when all three pass.
                if (oldPassEdit.getText().toString().trim().isEmpty()){
                    ToastUtil.getInstance(UpdatePasswordActivity.this).setMessage("原密码不可为空!");
                }else {
                    if (passEdit.getText().toString().trim().isEmpty()||passEditAgain.getText().toString().trim().isEmpty()){
                        ToastUtil.getInstance(UpdatePasswordActivity.this).setMessage("新密码不可为空");
                    }else if(!passEdit.getText().toString().equals(passEditAgain.getText().toString())){
                        ToastUtil.getInstance(UpdatePasswordActivity.this).setMessage("两次密码不一致!");
                    }else {
                        // If building the body throws JSONException, only the stack trace is
                        // printed: no toast is shown and nothing is sent.
                        try {
                            JSONObject jsonObject= VolleyUtil.bodyToken(UpdatePasswordActivity.this);
                            // Emptiness is checked on the trimmed text that is sent, so an
                            // all-space entry is refused above.
                            jsonObject.put("oldpass",oldPassEdit.getText().toString().trim());
                            jsonObject.put("newpass",passEdit.getText().toString().trim());
                            // Once the checks pass, newpass and upd_re hold the same trimmed
                            // value, and both are sent.
                            jsonObject.put("upd_re",passEditAgain.getText().toString().trim());
                            updatePasswordPresenter.cases_index(UpdatePasswordActivity.this, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("loact_updpass");
    }

    /**
     * Public hook that takes no data. It passes null to UserInfoUtil.setUser, the same call
     * SettingActivity's logout makes, then shows a finishing toast saying the change worked and
     * asking the user to log in again.
     */
    public void setData() {
        UserInfoUtil.getInstance().setUser(null,this);
        ToastFinishUtil.getInstance(this).setMessage("修改成功,请重新登录!");
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        updatePasswordPresenter = new UpdatePasswordPresenter();
        if (updatePasswordPresenter != null) {
            updatePasswordPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updatePasswordPresenter != null) {
            updatePasswordPresenter.detachView();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }
}
