/*
 * Builds the settings screen. After initView injects the views, initData fills in the version
 * label and wires three click targets. Two of them open FeedbackActivity and
 * UpdatePasswordActivity, and the third logs out. No state is kept beyond the injected views.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.util.AppUtils;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;

public class SettingActivity extends BaseActivity{
    @InjectView(R.id.version_code)
    TextView version_code;
    @InjectView(R.id.but1)
    LinearLayout but1;
    @InjectView(R.id.but2)
    LinearLayout but2;
    @InjectView(R.id.logout)
    TextView logout;

    @Override
    protected void initData() {
        setText6_0();
        setTitle("设置");
        // Prefixes the name returned by AppUtils.getVersionName with a fixed label and a "v".
        version_code.setText("版本号 v"+ AppUtils.getVersionName(this));
        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this,FeedbackActivity.class));
            }
        });
        but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this,UpdatePasswordActivity.class));
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out passes null to UserInfoUtil.setUser and then closes only this
                // screen; nothing else is reset here.
                UserInfoUtil.getInstance().setUser(null,SettingActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
