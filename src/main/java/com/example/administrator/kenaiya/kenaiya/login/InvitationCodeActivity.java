/*
 * Screen where a user who already has a phone number enters an invitation code. initView binds the
 * views and attaches an InvitationCodePresenter. initData reads the phone extra and wires the
 * submit button, which sends the code, type "2" and the phone through the presenter's
 * first_register. save takes a reply object, stores its token and opens MainActivity. Volley
 * requests tagged first_register11 are dropped whenever the screen stops.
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
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.UserBean;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.MainActivity;
import com.example.administrator.kenaiya.kenaiya.login.presenter.InvitationCodePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationCodeActivity extends BaseActivity {

    @InjectView(R.id.inv_code)
    EditText inv_code;
    @InjectView(R.id.login)
    TextView login;
    private InvitationCodePresenter invitationCodePresenter;
    private String phone;

    @Override
    protected void initData() {
        setText6_0();
        setTitle("填写邀请码");
        // LoginActivity.bind puts this extra; getStringExtra gives null when the screen is opened
        // without it.
        phone = getIntent().getStringExtra("phone");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text only shows a toast, and no request is built.
                if (inv_code.getText().toString().isEmpty()) {
                    ToastUtil.getInstance(InvitationCodeActivity.this).setMessage("邀请码不可为空!");
                } else {
                    try {
                        // Starts from the body VolleyUtil.bodyToken builds for this context and
                        // adds three keys. RegisterActivity1 sends the same shape with type "1"
                        // and no mobile.
                        JSONObject paramObject = VolleyUtil.bodyToken(InvitationCodeActivity.this);
                        paramObject.put("inv_code", inv_code.getText().toString().trim());
                        paramObject.put("type", "2");
                        paramObject.put("mobile", phone);
                                invitationCodePresenter.first_register(InvitationCodeActivity.this, paramObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    public void save(JSONObject data){
        UserBean userBean = new UserBean();
        // Status.text reads the token key from the reply, and appending an empty string turns the
        // result into a String for setToken.
        userBean.setToken(Status.text(data,"token") + "");
        UserInfoUtil.getInstance().setUser(userBean, InvitationCodeActivity.this);
        // MainActivity is started on top of this screen, which is not finished here.
        startActivity(new Intent(InvitationCodeActivity.this,MainActivity.class));
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        invitationCodePresenter = new InvitationCodePresenter();
        if (invitationCodePresenter != null) {
            invitationCodePresenter.attachView(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_code;
    }

    /**
     * 页面销毁时解绑Presenter
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (invitationCodePresenter != null) {
            // Detaching pairs with attachView in initView and runs only if a presenter was
            // created.
            invitationCodePresenter.detachView();
        }
    }

    /**
     * 取消加载
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued Volley requests under this tag so their replies are not handled while the
        // screen is hidden. The tag must match the one the presenter's request is queued with.
        MutualApplication.getRequestQueue().cancelAll("first_register11");
    }
}
