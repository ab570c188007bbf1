/*
 * Address management screen: each onResume asks MyAddressPresenter for the address list, and
 * setList turns the returned array into a fresh AddressListAdapter for the list view. shezhi and
 * delete send the token body plus an address id to set a default or remove an entry, and shuaxin
 * requests the list again. initView must run first, since the presenter it creates is used without
 * null checks. onStop cancels the three tagged request kinds, and onDestroy detaches the
 * presenter.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.AddressListAdapter;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.MyAddressPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAddressListActivity extends BaseActivity {
    @InjectView(R.id.add)
    LinearLayout add;
    @InjectView(R.id.listView)
    ListView listView;

    private MyAddressPresenter myAddressPresenter;
    private List<JSONObject> list;
    private AddressListAdapter addressListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initView() {
        // Injection has to come before any use of add or listView, since both fields are null
        // until then.
        ButterKnife.inject(this);
        myAddressPresenter=new MyAddressPresenter();
        if(myAddressPresenter!=null){
            myAddressPresenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("地址管理");
        //添加新地址
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyAddressListActivity.this,AddAddressActivity.class));
            }
        });
    }

    /**
     * Rebuilds the list and adapter from scratch on every call, so an empty array leaves an empty
     * list. The catch covers only JSONException; an element that is not a JSONObject throws
     * ClassCastException out of the method.
     */
    public void setList(JSONArray response) {
        list=new ArrayList<JSONObject>();
        for(int i=0;i<response.length();i++){
            try {
                list.add((JSONObject) response.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        addressListAdapter=new AddressListAdapter(this,list);
        listView.setAdapter(addressListAdapter);
    }
    //设置默认收货地址
    public void shezhi(String id) {
        // The id is added to the body from VolleyUtil.bodyToken; if put throws, the request is not
        // sent.
        JSONObject json=VolleyUtil.bodyToken(MyAddressListActivity.this);
        try {
            json.put("id",id);
            myAddressPresenter.address_def(MyAddressListActivity.this,json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //删除地址
    public void delete(String id) {
        JSONObject json=VolleyUtil.bodyToken(MyAddressListActivity.this);
        try {
            json.put("id",id);
            myAddressPresenter.del_addre(MyAddressListActivity.this,json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-requests the list with the same kind of body as onResume.
     */
    public void shuaxin() {
        myAddressPresenter.address_list(MyAddressListActivity.this,VolleyUtil.bodyToken(MyAddressListActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume reloads the list after returning from the add-address screen.
        myAddressPresenter.address_list(MyAddressListActivity.this,VolleyUtil.bodyToken(MyAddressListActivity.this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("address_list");
        MutualApplication.getRequestQueue().cancelAll("address_def");
        MutualApplication.getRequestQueue().cancelAll("del_addre");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(myAddressPresenter!=null){
            myAddressPresenter.detachView();
        }
    }
}
