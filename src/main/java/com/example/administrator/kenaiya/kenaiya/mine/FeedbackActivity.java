/*
 * Lets the user type feedback and send it through FeedPresenter. initView binds the views and
 * attaches the presenter, and initData sets the title and installs the submit handler that needs
 * both. On submit, empty text shows a toast. Otherwise the trimmed text is added as 'content' to
 * the token body from VolleyUtil.bodyToken and passed to feedPresenter.release. onStop cancels
 * requests tagged 'suggestions', and onDestroy detaches the presenter.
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
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.FeedPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    @InjectView(R.id.commit)
    TextView commit;
    @InjectView(R.id.content)
    EditText content;
    private FeedPresenter feedPresenter;

    @Override
    protected void initData() {
        setText6_0();
        setTitle("意见反馈");
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs on the untrimmed text, so input made only of spaces passes
                // it and goes out as an empty string after trim.
                if(content.getText().toString().isEmpty()){
                    ToastUtil.getInstance(FeedbackActivity.this).setMessage("请填写反馈内容在提交!");
                }else {
                    JSONObject data = null;
                    try {
                        data = VolleyUtil.bodyToken(FeedbackActivity.this);
                        data.put("content",content.getText().toString().trim());
                        feedPresenter.release(FeedbackActivity.this,data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("suggestions");
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        feedPresenter = new FeedPresenter();
        if (feedPresenter != null) {
            feedPresenter.attachView(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedPresenter != null) {
            feedPresenter.detachView();
        }
    }
}
