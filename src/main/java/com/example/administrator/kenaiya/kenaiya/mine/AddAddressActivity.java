/*
 * Collects a delivery address and posts it through AddAddressPresenter.add_addre. A click on
 * commit validates the fields first, then adds each trimmed field and the default flag onto the
 * VolleyUtil.bodyToken object. The presenter is attached in initView and detached in onDestroy,
 * and onStop cancels any request tagged "add_addre".
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.AddAddressPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加收货地址: sends the fields under the keys the address list reads back.
 */
public class AddAddressActivity extends BaseActivity {
    private EditText name;
    private EditText mobile;
    private EditText province;
    private EditText city;
    private EditText district;
    private EditText detail;
    private CheckBox is_default;
    private TextView commit;
    private AddAddressPresenter addAddressPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        province = findViewById(R.id.province);
        city = findViewById(R.id.city);
        district = findViewById(R.id.district);
        detail = findViewById(R.id.detail);
        is_default = findViewById(R.id.is_default);
        commit = findViewById(R.id.commit);
        addAddressPresenter = new AddAddressPresenter();
        if (addAddressPresenter != null) {
            addAddressPresenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("添加地址");
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are checked in this order and the first empty one stops the submit
                // with a single toast; input of only spaces counts as empty because of trim.
                EditText[] fields = {name, mobile, province, city, district, detail};
                for (EditText field : fields) {
                    if (field.getText().toString().trim().isEmpty()) {
                        ToastUtil.getInstance(AddAddressActivity.this).setMessage("请填写完整的收货信息");
                        return;
                    }
                }
                // Only the trimmed length is checked, so any 11 characters pass: "12345678901"
                // passes, while the 10-character "1234567890" is rejected.
                if (mobile.getText().toString().trim().length() != 11) {
                    ToastUtil.getInstance(AddAddressActivity.this).setMessage("请输入正确的手机号");
                    return;
                }
                try {
                    JSONObject jsonObject = VolleyUtil.bodyToken(AddAddressActivity.this);
                    jsonObject.put("name", name.getText().toString().trim());
                    jsonObject.put("mobile", mobile.getText().toString().trim());
                    jsonObject.put("province", province.getText().toString().trim());
                    jsonObject.put("city", city.getText().toString().trim());
                    jsonObject.put("district", district.getText().toString().trim());
                    jsonObject.put("detail", detail.getText().toString().trim());
                    // The checkbox is sent as the string "1" when ticked and "0" otherwise.
                    jsonObject.put("is_default", is_default.isChecked() ? "1" : "0");
                    addAddressPresenter.add_addre(AddAddressActivity.this, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a pending add_addre request once the screen is no longer visible.
        MutualApplication.getRequestQueue().cancelAll("add_addre");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addAddressPresenter != null) {
            // Detaching clears the presenter's reference so a late reply does not call into a
            // destroyed screen.
            addAddressPresenter.detachView();
        }
    }
}
