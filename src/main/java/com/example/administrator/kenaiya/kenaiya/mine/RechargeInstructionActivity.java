/*
 * Shows rule text as HTML in a TextView. initView injects the views, then creates a
 * RechargeInstructionPresenter and attaches it. initData asks that presenter for data, passing a
 * body from VolleyUtil.bodyToken. setDate takes a JSONObject and renders its "rule" field. onStop
 * cancels queued requests tagged "dep_sta", and onDestroy detaches the presenter.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.text.Html;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.RechargeInstructionPresenter;

import org.json.JSONObject;

public class RechargeInstructionActivity extends BaseActivity{
    @InjectView(R.id.webTv)
    TextView textView;
    @InjectView(R.id.wv_office)
    WebView wv_office;
    private  RechargeInstructionPresenter rechargeInstructionPresenter;
    @Override
    protected void initData() {
        setText6_0();
          rechargeInstructionPresenter.cases_index(this, VolleyUtil.bodyToken(this));
    }

    /**
     * Logs the whole object, then reads "rule" through Status.textnull and passes it to
     * Html.fromHtml, so markup such as <p> or <br> in the rule becomes styled text rather than
     * literal tags.
     */
    public void setDate(JSONObject jsonObject) {
        Log.d("规则",jsonObject.toString());
        String rule=Status.textnull(jsonObject,"rule");

        textView.setText(Html.fromHtml(rule));
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        rechargeInstructionPresenter = new RechargeInstructionPresenter();
        if (rechargeInstructionPresenter != null) {
            rechargeInstructionPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rechargeInstructionPresenter != null) {
            rechargeInstructionPresenter.detachView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any queued Volley requests that carry the tag "dep_sta" once the screen stops;
        // requests with other tags keep running.
        MutualApplication.getRequestQueue().cancelAll("dep_sta");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_instruction;
    }
}
