/*
 * Lets the user enter a logistics tracking number for a refund order and submit it. initView reads
 * the order id from the intent, finds the views and attaches the presenter. initData sets the
 * title and the commit handler, which sends the token body with the order id and the typed number
 * through the presenter. setData shows a confirmation toast and closes the screen.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.toast.ToastFinishUtil;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.InputNumberPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class InputNumberActivity extends BaseActivity {

    EditText kuaidi_number;
    EditText kuaidi_company;
    TextView commit;
    TextView head_title;

    private InputNumberPresenter presenter;

    /**
     * Replaced in initView by the "order_id" extra, which is null when the intent does not carry
     * that extra.
     */
    private String order_id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_number;
    }

    @Override
    protected void initData() {
        setText6_0();
        head_title.setText("填写物流单号");

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; text made only of spaces passes and is
                // sent as typed.
                if (kuaidi_number.getText().toString().equals("")){
                    ToastUtil.getInstance(InputNumberActivity.this).setMessage("请输入物流公司");
                }else{
                    try {
                        JSONObject object = VolleyUtil.bodyToken(InputNumberActivity.this);
                        object.put("order_id", order_id);
                        // The number goes under the key "refund_express_id", next to the order id
                        // and the token fields from bodyToken.
                        object.put("refund_express_id", kuaidi_number.getText().toString());

                        presenter.cases_index(InputNumberActivity.this, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Ends the flow after a successful submit: the toast helper is handed this activity, and then
     * the screen closes.
     */
    public void setData(){
        ToastFinishUtil.getInstance(this).setMessage("提交成功!");
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged "input_refund_number" when the screen stops.
        MutualApplication.getRequestQueue().cancelAll("input_refund_number");
    }

    @Override
    protected void initView() {
        // Must run before any commit click, since the click handler reads order_id.
        order_id = getIntent().getStringExtra("order_id");

        presenter = new InputNumberPresenter();
        kuaidi_number = findViewById(R.id.kuaidi_number);
        kuaidi_company = findViewById(R.id.kuaidi_company);
        commit = findViewById(R.id.commit);
        head_title = findViewById(R.id.head_title);

        if (presenter != null){
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null){
            presenter.detachView();
        }
    }
}
