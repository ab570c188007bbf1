/*
 * Shows a list of service contacts fetched with an OkGo GET request. initView binds the list view,
 * and initData sets the title and calls getList. The DialogCallback's onSuccess takes the body as
 * a KefuBean. When the code is success and the data is not null, it sets a new ContactUsAdapter on
 * the list. A non-success code shows the server message as a toast, and null data leaves the list
 * as it was.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.okgo.DialogCallback;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.kenaiya.bean.KefuBean;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.ContactUsAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {
    @InjectView(R.id.contact_us_list)
    ListView contact_us_list;
    private ContactUsAdapter adapter;
    KefuBean kefuBean;

    @Override
    protected void initData() {
        setText6_0();
        setTitle("联系我们");

        getList();
    }

    /**
     * Each successful call builds a fresh adapter from the response, so calling it again replaces
     * the rows instead of adding to them.
     */
    private void getList() {
        //获取联系列表
        OkGo.get("https://203.0.113.10:8002/dgr/membersign/servicelist")     // 请求方式和请求url
                .execute(new DialogCallback<KefuBean>(this) {
                    @Override
                    public void onSuccess(Response<KefuBean> response) {
                        kefuBean = response.body();
                        if(kefuBean.getCode() == Status.SUCCESS) {
                            // Only null data is skipped; an empty but non-null list still gets an
                            // adapter, which shows no rows.
                            if(kefuBean.getData()!=null) {
                                adapter = new ContactUsAdapter(ContactUsActivity.this, kefuBean.getData());
                                contact_us_list.setAdapter(adapter);
                            }
                        }else {
                            ToastUtil.getInstance(ContactUsActivity.this).setMessage(kefuBean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("address_list");
        MutualApplication.getRequestQueue().cancelAll("address_def");
        MutualApplication.getRequestQueue().cancelAll("del_addre");
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
