/*
 * Shows the member-level screen: rebate and reward rates, upgrade conditions with an upgrade
 * button, and a full-screen popup holding the level rules. initView binds the views and attaches a
 * MemberLevelPresenter; initData builds the popup once and makes head_button open it. Each
 * onResume, and each shuxin call, sends level_des and grade_lev through the presenter with the
 * token body from VolleyUtil.bodyToken. set fills the main views from a JSONObject, and setDate
 * fills the popup's rule text. onStop cancels queued requests under the three request tags, and
 * onDestroy detaches the presenter.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.MemberLevelPresenter;

import org.json.JSONObject;

/**
 * Description:会员等级
 */
public class MembershipLevelActivity extends BaseActivity {

    @InjectView(R.id.text1)
    TextView text1;
    @InjectView(R.id.text2)
    TextView text2;
    @InjectView(R.id.text3)
    TextView text3;
    @InjectView(R.id.text4)
    TextView text4;
    @InjectView(R.id.head_button)
    TextView head_button;
    @InjectView(R.id.img_path)
    ImageView img_path;
    @InjectView(R.id.sheng)
    LinearLayout sheng;
    @InjectView(R.id.upg)
    TextView upg;
    @InjectView(R.id.push_one)
    TextView push_one;
    @InjectView(R.id.group_num)
    TextView group_num;
    private MemberLevelPresenter memberLevelPresenter;

    @Override
    protected void onStop() {
        super.onStop();
        // Volley's cancelAll drops every queued or running request with that tag, so no response
        // for these calls is delivered after the screen stops.
        MutualApplication.getRequestQueue().cancelAll("level_des");
        MutualApplication.getRequestQueue().cancelAll("grade_lev");
        MutualApplication.getRequestQueue().cancelAll("user_upgr");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_level;
    }

    @Override
    protected void initData() {
        setText6_0();
        // init assigns popupWindow and level_rule; popupWindowShow and setDate both use them, so
        // it has to run before either is reached.
        init();
        head_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowShow();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the level data is fetched again each time the
        // activity comes back to the foreground.
        memberLevelPresenter.level_des(this, VolleyUtil.bodyToken(this));
        memberLevelPresenter.grade_lev(this, VolleyUtil.bodyToken(this));
    }
    /**
     * Sends the same two requests as onResume, for callers that need to refresh the data without
     * the screen being resumed.
     */
    public void shuxin() {
        memberLevelPresenter.level_des(this, VolleyUtil.bodyToken(this));
        memberLevelPresenter.grade_lev(this, VolleyUtil.bodyToken(this));
    }
    public void set(JSONObject s) {
        GlideUtil.image(this, Status.textnull(s, "img_path"), img_path);
        // The server value gets a percent sign appended, e.g. a first_per of "10" shows as "10%".
        String first_per = Status.textnull(s, "first_per") + "%";
        String second_per = Status.textnull(s, "second_per") + "%";
        // Only the labels are wrapped in dark-grey font tags; the numbers between them keep the
        // TextView's own text colour.
        String rebateLine = "<font color='#262626'>·享受直推返佣</font>" + first_per + "<font color='#262626'>，间推返佣</font>" + second_per;
        text1.setText(Html.fromHtml(rebateLine));
        // The amount gets a yuan sign appended, e.g. a first_distribution of "50" shows as "50元".
        String first_distribution = Status.textnull(s, "first_distribution") + "元";
        String second_distribution = Status.textnull(s, "second_distribution") + "元";
        String rewardLine = "<font color='#262626'>·每推荐一人成为会员后，获得奖励</font>" + first_distribution + "<font color='#262626'>，好友推荐他人成为会员后，获得奖励</font>" + second_distribution;
        text2.setText(Html.fromHtml(rewardLine));
        // An upg of "2" hides the whole upgrade block. "0" shows the block with the
        // unmet-conditions text and no upgrade on tap. Any other value shows the block and makes
        // upg send the upgrade request.
        if("2".equals(Status.textnull(s,"upg"))){
            sheng.setVisibility(View.GONE);
        }else {
            sheng.setVisibility(View.VISIBLE);
            String push_count = Status.textnull(s, "push_count");
            String groupLine = "<font color='#262626'>·团队达到</font>"+Status.textnull(s, "group_count") + "<font color='#262626'>人</font>" ;
            text3.setText(Html.fromHtml(groupLine));
            String pushLine = "<font color='#262626'>·直推达到</font>"+push_count + "<font color='#262626'>人</font>" ;
            text4.setText(Html.fromHtml(pushLine));
            // push_one and group_num are shown as the number of people still needed before the
            // upgrade.
            push_one.setText("离升级还需"+Status.textnull(s, "push_one") + "人");
            group_num.setText("离升级还需"+Status.textnull(s, "group_num") + "人");
            if("0".equals(Status.textnull(s, "upg"))){
                upg.setText("未达成升级条件");
                // Removing the listener matters because set can run again: a later result with "0"
                // disables a button that an earlier result had made clickable.
                upg.setOnClickListener(null);
            }else {
                upg.setText("升级");
                upg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The upgrade request is the one cancelled under the "user_upgr" tag in
                        // onStop.
                        memberLevelPresenter.user_upgr(MembershipLevelActivity.this,VolleyUtil.bodyToken(MembershipLevelActivity.this));
                    }
                });
            }
        }
    }
    /**
     * Created once in init and reused for every show; level_rule is the popup's rule text view.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;
    private TextView level_rule;

    public void setDate(JSONObject jsonObject) {
        level_rule.setText(Html.fromHtml(Status.text(jsonObject, "level_rule")));
    }

    public void popupWindowShow() {
        // 弹出时窗口变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 60% opacity while the popup is open; the dismiss listener
        // below sets it back to 1.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        // Gives the popup a non-null background, which PopupWindow needs on older Android versions
        // for outside touches and the back key to close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow是否能响应外部点击事件
        popupWindow.setFocusable(true);
        popupWindow.update();
        // 设置PopupWindow退出事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // 显示PopupWindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    // 初始化
    private void init() {
        /** 加载PopupWindow的布局 **/
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.view_popup_web, null);
        /** 创建PopupWindow，宽高铺满屏幕 **/
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // setDate writes into this view, so rule text can only be shown after init has run.
        level_rule = popupWindowView.findViewById(R.id.level_rule);
        TextView yes = popupWindowView.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the listener set in popupWindowShow, which restores the
                // window's opacity.
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        // Fills the @InjectView fields; every one of them is null until this call.
        ButterKnife.inject(this);
        memberLevelPresenter = new MemberLevelPresenter();
        if (memberLevelPresenter != null) {
            memberLevelPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initView so the presenter drops its reference to this activity
        // when it is destroyed.
        if (memberLevelPresenter != null) {
            memberLevelPresenter.detachView();
        }
    }
}
