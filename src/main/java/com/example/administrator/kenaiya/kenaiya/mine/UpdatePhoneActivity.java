/*
 * Changes the account's phone number in two steps. The getCode click sends the number with type
 * "3" to UpdatePhonePresenter.sendCode. The commit click adds the number and the entered code to a
 * VolleyUtil.bodyToken body and passes it to loact_updphone. A TimerCode given the getCode label
 * is built in initData, started by the public setCode and cancelled in onDestroy. onStop cancels
 * requests tagged "loact_updphone" and "sendCode".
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
import com.example.administrator.kenaiya.common.timer.TimerCode;
import com.example.administrator.kenaiya.common.toast.ToastFinishUtil;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.UpdatePhonePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhoneActivity extends BaseActivity{
    @InjectView(R.id.phoneEdit)
    EditText phoneEdit;
    @InjectView(R.id.setCode)
    EditText setCode;
    @InjectView(R.id.getCode)
    TextView getCode;
    @InjectView(R.id.commit)
    TextView commit;
    private UpdatePhonePresenter updatePhonePresenter;
    /**
     * Rebuilt on each initData call and used by setCode and onDestroy, which both need initData to
     * have run first.
     */
    private TimerCode timerCode;

    /**
     * Nothing in this class calls setCode; it lets code outside the class start the timer.
     */
    public void setCode(){
        timerCode.start();
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("更换手机号");
        timerCode = new TimerCode(60000L,1000L,getCode,this);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a trimmed length of exactly 11 sends a request: "12345678901" passes, while
                // 10 or 12 characters or an empty field fall through to the toast. This body is a
                // fresh JSONObject rather than one from bodyToken.
                if (phoneEdit.getText().toString().trim().length()==11){
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("mobile", phoneEdit.getText().toString().trim());
                        jsonObject.put("type", "3");
                        updatePhonePresenter.sendCode(UpdatePhoneActivity.this, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtil.getInstance(UpdatePhoneActivity.this).setMessage("手机号不可为空");
                }
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject=null;
                try {
                    // Unlike the getCode click, commit runs no length or emptiness check: whatever
                    // the two fields hold is trimmed and sent.
                    jsonObject= VolleyUtil.bodyToken(UpdatePhoneActivity.this);
                    jsonObject.put("mobile", phoneEdit.getText().toString().trim());
                    jsonObject.put("code",setCode.getText().toString().trim());
                    updatePhonePresenter.loact_updphone(UpdatePhoneActivity.this, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Shows a finishing toast saying the change succeeded; it takes no data and sets no fields.
     */
    public void setData() {
        ToastFinishUtil.getInstance(this).setMessage("修改成功!");
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        updatePhonePresenter = new UpdatePhonePresenter();
        if (updatePhonePresenter != null) {
            updatePhonePresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerCode.cancel();
        if (updatePhonePresenter != null) {
            updatePhonePresenter.detachView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("loact_updphone");
        MutualApplication.getRequestQueue().cancelAll("sendCode");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }
}
