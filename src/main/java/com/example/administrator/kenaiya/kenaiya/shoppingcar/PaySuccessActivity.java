/*
 * Shows the result of a payment. initView binds the views, and initData then fills them, so
 * initView must run first. The "type" intent extra selects a failure or success message and image,
 * and the back button closes the screen.
 */
package com.example.administrator.kenaiya.kenaiya.shoppingcar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity{


    @InjectView(R.id.head_back)
    ImageView head_back;
    @InjectView(R.id.tv)
    TextView tv;
    @InjectView(R.id.head_title)
    TextView head_title;
    @InjectView(R.id.img)
    ImageView img;

    @Override
    protected void initView() {

        ButterKnife.inject(this);
    }

    @Override
    protected void initData() {

        setText6_0();

        // A missing "type" extra defaults to 0, which shows failure; any non-zero value, such as 1
        // or -1, shows success.
        int i = getIntent().getIntExtra("type", 0);
        if (i == 0)
        {
            tv.setText("支付失败");
            head_title.setText("支付失败");
            img.setImageResource(R.mipmap.pay_ima_erre);
        }
        else
        {
            tv.setText("支付成功");
            head_title.setText("支付成功");
            img.setImageResource(R.drawable.pay_ima_success);
        }

        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxpayentry;
    }


}
