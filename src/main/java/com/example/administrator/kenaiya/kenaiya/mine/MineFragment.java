/*
 * Shows the signed-in user's profile tab: nickname, avatar, two balances and per-status order
 * badge counts, plus entry points to orders, addresses, favourites, messages, invites, wallet,
 * membership, settings and contact. initView binds the views and attaches a MineTabPresenter, and
 * initData wires the click handlers. onResume and onHiddenChanged then ask the presenter for fresh
 * data when UserInfoUtil reports a user, or reset the display when it does not. setData fills the
 * views from a response object and stores is_vip, downloadurl and inviteCode, which later clicks
 * pass on as extras. Nearly every handler first checks for a user and opens LoginActivity instead
 * when there is none.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseFragment;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.common.util.SettingTextColorUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.login.LoginActivity;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.MineTabPresenter;

import org.json.JSONObject;

public class MineFragment extends BaseFragment {
    private LinearLayout daili_balance_view;
    private LinearLayout coin_balance_view;
    private LinearLayout view_state;
    private ImageView head_img;
    /**
     * coin shows the response's money field and fanli its point field; their current text is what
     * the balance screens receive as an extra.
     */
    private TextView nick,coin,fanli;
    private LinearLayout all;
    private LinearLayout noPay;
    private LinearLayout noSent;
    private LinearLayout noGet;
    private LinearLayout after;
    private LinearLayout address;
    private LinearLayout collection;
    private ImageView message;
    private LinearLayout btn_invite;
    private LinearLayout purchaseMember;
    private ImageView wallet;
    private LinearLayout setting;
    private LinearLayout contact_us;
    /**
     * Badge labels for the pending-payment, pending-receipt, after-sales and pending-shipping
     * counts; setData shows each one only when its count is above zero.
     */
    private TextView fukuan,shouhuo,shouhou,fahuo;
    private TextView sign_in;

    private MineTabPresenter mineTabPresenter;
    /**
     * Null until setData runs; a value of "1" routes the membership entry to the level screen
     * instead of the purchase screen.
     */
    private String is_vip;
    /**
     * downloadurl and inviteCode are filled by setData and stay null before the first response, in
     * which case the invite screen receives null extras.
     */
    private String downloadurl;
    private String inviteCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(LayoutInflater inflater, View rootView) {
        shouhou= rootView.findViewById(R.id.shouhou_jiao);
        shouhuo= rootView.findViewById(R.id.shouhuo_jiao);
        fahuo= rootView.findViewById(R.id.fahuo_jiao);
        fukuan= rootView.findViewById(R.id.fukuan_jiao);
        sign_in=rootView.findViewById(R.id.sign_in);
        view_state=rootView.findViewById(R.id.view_state);
        head_img=rootView.findViewById(R.id.head_img);
        nick=rootView.findViewById(R.id.nick);
        coin=rootView.findViewById(R.id.coin);
        fanli=rootView.findViewById(R.id.fanli);
        all=rootView.findViewById(R.id.all);
        noPay=rootView.findViewById(R.id.noPay);
        noSent=rootView.findViewById(R.id.noSent);
        noGet=rootView.findViewById(R.id.noGet);
        after=rootView.findViewById(R.id.after);

        collection=rootView.findViewById(R.id.collection);
        message=rootView.findViewById(R.id.message);
        btn_invite=rootView.findViewById(R.id.btn_invite);
        address=rootView.findViewById(R.id.address);
        purchaseMember=rootView.findViewById(R.id.purchaseMember);
        wallet=rootView.findViewById(R.id.wallet);
        setting=rootView.findViewById(R.id.setting);
        contact_us=rootView.findViewById(R.id.contact_us);
        coin_balance_view=rootView.findViewById(R.id.coin_balance_view);
        daili_balance_view=rootView.findViewById(R.id.daili_balance_view);

        // The presenter must exist before onResume runs, because onResume and onHiddenChanged call
        // it without a null check; attachView links it to this fragment until onDestroy detaches
        // it.
        mineTabPresenter=new MineTabPresenter();
        if (mineTabPresenter!=null){
            mineTabPresenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        SettingTextColorUtil.text6_0(view_state,getContext());
        // Tapping the avatar or the nickname opens the personal data screen for a signed-in user
        // and the login screen otherwise.
        head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null) {
                    startActivity(new Intent(getContext(), PersonalDataActivity.class));
                }else{
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtil.getInstance().getUser(getContext())!=null) {
                    startActivity(new Intent(getContext(), PersonalDataActivity.class));
                }else{
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        //查看全部订单
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a stored user this goes to login and returns early, so this handler
                // opens the order screen only for a signed-in user; the same guard repeats in the
                // handlers below.
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent();
                // The type extra selects the order filter: "0" here for all orders, then "1", "2",
                // "3" and "5" for the pending-payment, pending-shipping, pending-receipt and
                // after-sales entries below.
                intent.putExtra("type", "0");
                intent.setClass(getActivity(), MyOrderActivity.class);
                startActivity(intent);
            }
        });
        //查看待付款
        noPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                intent.setClass(getActivity(), MyOrderActivity.class);
                startActivity(intent);
            }
        });
        //查看待发货
        noSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                intent.setClass(getActivity(), MyOrderActivity.class);
                startActivity(intent);
            }
        });
        //查看待收货
        noGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("type", "3");
                intent.setClass(getActivity(), MyOrderActivity.class);
                startActivity(intent);
            }
        });
        //查看售后
        after.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("type", "5");
                intent.setClass(getActivity(), MyOrderActivity.class);
                startActivity(intent);
            }
        });
        //查看收藏
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                // Passes the is_vip value from the last setData call, which is null if no response
                // has arrived yet.
                intent.putExtra("is_vip",is_vip);
                startActivity(intent);
            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getContext(), MessageListActivity.class);
                startActivity(intent);
            }
        });
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getActivity(), FriendListActivity.class);
                // Both extras come from the last setData call.
                intent.putExtra("inviteCode",inviteCode);
                intent.putExtra("downloadurl",downloadurl);
                startActivity(intent);
            }
        });
        //查看我的地址
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getActivity(), MyAddressListActivity.class);
                startActivity(intent);
            }
        });

        //查看我的钱包
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getActivity(), WalletActivity.class);
                startActivity(intent);
            }
        });
        //查看购买会员
        purchaseMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Comparing from the literal means a null is_vip falls through to the purchase
                // screen without throwing.
                if("1".equals(is_vip)){
                    Intent intent = new Intent(getActivity(), MembershipLevelActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), PurchaseMemberActivity.class);
                    startActivity(intent);
                }

            }
        });
        //查看设置
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (UserInfoUtil.getInstance().getUser(getActivity())== null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                } else {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }


            }
        });
        //查看联系我们
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contact details open without a login check, unlike the other entries.
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
            }
        });
        //我的代币
        coin_balance_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Forwards the balance exactly as currently displayed, so the next screen sees
                // whatever setData last wrote into the coin label.
                startActivity(new Intent(getActivity(), CoinBalanceActivity.class)
                        .putExtra("coin",coin.getText().toString()));
            }
        });
        //我的收益
        daili_balance_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                startActivity(new Intent(getActivity(),IncomeBalanceActivity.class)
                        .putExtra("income",fanli.getText().toString()));
            }
        });
        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoUtil.getInstance().getUser(getActivity())==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Sign-in opens the same coin balance screen with the same extra as the coin
                // balance row.
                startActivity(new Intent(getActivity(),CoinBalanceActivity.class).putExtra("coin",coin.getText().toString()));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the attachment made in initView once the fragment is destroyed.
        if(mineTabPresenter!=null){
            mineTabPresenter.detachView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground refetches the tab data for a signed-in user, so changes
        // made on other screens appear here. When signed out, the view is reset to the login
        // prompt, the default avatar, hidden badges and zero balances.
        if(UserInfoUtil.getInstance().getUser(getContext())!=null) {
            mineTabPresenter.cases_index(getContext(), VolleyUtil.bodyToken(getContext()));
        }else {
            nick.setText("登录/注册");
            GlideUtil.glideLoader(getContext(),R.drawable.morentoux,head_img);
            fukuan.setVisibility(View.GONE);
            fahuo.setVisibility(View.GONE);
            shouhuo.setVisibility(View.GONE);
            shouhou.setVisibility(View.GONE);
            coin.setText("0");
            fanli.setText("0");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending requests tagged "user" on the shared request queue are cancelled when the
        // fragment stops.
        MutualApplication.getRequestQueue().cancelAll("user");
    }

    /**
     * Applies one response object to the views; the three stored fields keep their values until
     * the next call and feed the collection, invite and membership handlers.
     */
    public void setData(JSONObject response) {
        nick.setText(""+ Status.text(response,"user_name"));
        GlideUtil.glideLoader(getContext(),Status.textnull(response,"head_img"),head_img);
        is_vip=Status.textnull(response,"is_vip");
        String no_count=Status.text(response,"no_count");
        String no_refund=Status.text(response,"no_refund");
        String no_delivered=Status.text(response,"no_delivered");
        String no_received=Status.text(response,"no_received");
        downloadurl=Status.text(response,"downloadurl");

        // The badge shows only for a positive count: "3" makes it visible with text 3, while "0"
        // or a negative value hides it. Integer.parseInt throws NumberFormatException on a
        // non-integer string, which ends setData before the invite code, the balances and the
        // other badges are updated.
        if(Integer.parseInt(no_count)>0){
            fukuan.setVisibility(View.VISIBLE);
            fukuan.setText(no_count);
        }else{
            fukuan.setVisibility(View.GONE);
        }
        // inviteCode comes from the response's code field and is used only as an extra for the
        // invite screen.
        inviteCode=Status.text(response,"code");
        coin.setText(Status.text(response,"money"));
        fanli.setText(Status.text(response,"point"));

        if(Integer.parseInt(no_refund)>0){
            shouhou.setVisibility(View.VISIBLE);
            shouhou.setText(no_refund);
        }else{
            shouhou.setVisibility(View.GONE);
        }
        if(Integer.parseInt(no_delivered)>0){
            fahuo.setVisibility(View.VISIBLE);
            fahuo.setText(no_delivered);
        }else{
            fahuo.setVisibility(View.GONE);
        }
        if(Integer.parseInt(no_received)>0){
            shouhuo.setVisibility(View.VISIBLE);
            shouhuo.setText(no_received);
        }else{
            shouhuo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again repeats the onResume refresh; the signed-out branch here resets
        // name, balances and avatar but leaves the badges' visibility unchanged.
        if(!hidden) {
            if (UserInfoUtil.getInstance().getUser(getContext())!=null) {
                mineTabPresenter.cases_index(getContext(), VolleyUtil.bodyToken(getContext()));
            }else {
                nick.setText("登录/注册");
                coin.setText("0");
                fanli.setText("0");
                GlideUtil.glideLoader(getContext(),R.drawable.morentoux,head_img);
            }
        }
    }
}
