/*
 * Shows the user's recommendation code and lets them copy it or go get one. initData chooses the
 * screen state from the "is_vip" intent extra, wires the buttons and requests the code through
 * RecommendationPresenter. setData writes the "code" field into the RecommendationCode label,
 * which the copy button later reads for the clipboard. initView must run before initData because
 * it creates and attaches the presenter. onStop cancels Volley requests tagged "loact_tshare".
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.RecommendationPresenter;

import org.json.JSONObject;

public class SharingPromotionActivity extends BaseActivity{
    @InjectView(R.id.RecommendationCode)
    TextView RecommendationCode;
    @InjectView(R.id.btn_invite)
    TextView btn_invite;
    @InjectView(R.id.view)
    LinearLayout view;
    @InjectView(R.id.head_button)
    TextView head_button;
    @InjectView(R.id.des)
    TextView des;
    @InjectView(R.id.copy)
    TextView copy;
    /**
     * The manager is fetched once in initData and reused by the copy listener; mClipData only
     * holds the most recent clip.
     */
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;
    private String is_vip;
    private RecommendationPresenter recommendationPresenter;

    @Override
    protected void initData() {
        setText6_0();
        setTitle("分享推广");
        // A missing extra gives null, and "1".equals(null) is false, so such a screen takes the
        // non-member branch.
        is_vip=getIntent().getStringExtra("is_vip");
        if ("1".equals(is_vip)){// "1" 表示是会员
            des.setText("好友注册时可直接填写邀请码");
            btn_invite.setVisibility(View.GONE);
            copy.setVisibility(View.VISIBLE);
        }else {
            // Non-members get the invite button, which opens PurchaseMemberActivity, and no copy
            // button; des says there is no code yet.
            des.setText("暂无邀请码请点击获取");
            btn_invite.setVisibility(View.VISIBLE);
            copy.setVisibility(View.GONE);
        }
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SharingPromotionActivity.this,PurchaseMemberActivity.class));
            }
        });
        mClipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whatever the label shows at click time, so the clip may be empty if
                // setData has not filled it yet; "Simple test" is only the clip's description, not
                // the pasted content.
                mClipData = ClipData.newPlainText("Simple test", RecommendationCode.getText().toString());
                mClipboardManager.setPrimaryClip(mClipData);
                HintUtil.copy(SharingPromotionActivity.this);
            }
        });
        // Needs recommendationPresenter from initView; the request body comes from
        // VolleyUtil.bodyToken.
        recommendationPresenter.cases_index(this, VolleyUtil.bodyToken(this));
        head_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SharingPromotionActivity.this,RechargeInstructionActivity.class));
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        recommendationPresenter = new RecommendationPresenter();
        if (recommendationPresenter != null) {
            recommendationPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recommendationPresenter != null) {
            recommendationPresenter.detachView();
        }
    }

    /**
     * Overwrites the label with the "code" value read through Status.textnull; this is the only
     * place in the class that sets that label's text.
     */
    public void setData(JSONObject jsonObject) {
        String code= Status.textnull(jsonObject,"code");
        RecommendationCode.setText(code);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued requests tagged "loact_tshare" when the screen stops; other tags are
        // unaffected.
        MutualApplication.getRequestQueue().cancelAll("loact_tshare");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sharing_promotion;
    }
}
