/*
 * Lets the user edit a name. The current one arrives as the "nick" intent extra, and an input
 * filter limits what can be typed. The header button sends the trimmed text through NickPresenter
 * when its length is 1 to 26. The presenter is attached in initView and detached in onDestroy, and
 * setData shows the success message.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.text.InputFilter;
import android.text.Spanned;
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
import com.example.administrator.kenaiya.kenaiya.mine.presenter.NickPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class NickActivity extends BaseActivity {
    @InjectView(R.id.text)
    EditText text;
    @InjectView(R.id.head_button)
    TextView head_button;
    private NickPresenter nickPresenter;
    /**
     * Starting text for the input, read from the intent in initData.
     */
    private String nick = "";
    @Override
    protected  int getLayoutId() {
        return R.layout.activity_nick;
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        nickPresenter = new NickPresenter();
        if (nickPresenter != null) {
            nickPresenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        setText6_0();
        nick = getIntent().getStringExtra("nick");
        text.setText(nick);
        head_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text or text over 26 characters sends nothing and only shows the length
                // toast; the length is measured before trimming.
                if(text.getText().toString().length() > 0 && text.getText().toString().length() <= 26) {
                    JSONObject params = null;//请求参数
                    try {
                        params = VolleyUtil.bodyToken(NickActivity.this);
                        if (!text.getText().toString().isEmpty()) {
                            params.put("uname", text.getText().toString().trim());
                        }
                        nickPresenter.cases_index(NickActivity.this, params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.getInstance(NickActivity.this).setMessage("昵称长度1-26位");
                }
            }
        });
        // The filter checks each character being inserted, from start to end. One character that
        // is not a letter, digit, '_' or '-' makes it return an empty string, which drops the
        // whole insertion; for example, pasting "ab c" adds nothing because of the space.
        text.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    // Character.isLetterOrDigit is Unicode-aware, so letters and digits from any
                    // script pass.
                    if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-")) {
                        return "";
                    }
                }
                // Returning null keeps the inserted text unchanged.
                return null;
            }
        }});
    }

    public void setData() {
        ToastFinishUtil.getInstance(this).setMessage("修改成功!");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued requests tagged "updname" when the screen stops, so none is delivered to
        // a stopped screen.
        MutualApplication.getRequestQueue().cancelAll("updname");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nickPresenter != null) {
            nickPresenter.detachView();
        }
    }
}
