/*
 * Shows the signed-in user's shopping cart as a list and totals the price and quantity of the
 * selected rows. It switches between a checkout mode and an edit mode for deleting rows. Cart
 * reads, deletes, quantity changes and selection changes are sent through ShoppingCarTabPresenter,
 * while setCar rebuilds the rows from a JSON array of cart items. shuaxin reloads the cart, the
 * address list and the default address, and it runs from initData, onResume and whenever the
 * fragment becomes visible again. Checkout joins the selected rows into comma-separated id
 * strings, requires an address id in cityId, posts an order confirmation and opens
 * ConfirmOrderActivity with the result.
 */
package com.example.administrator.kenaiya.kenaiya.shoppingcar;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseFragment;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.bean.AddressBean;
import com.example.administrator.kenaiya.common.bean.MyAddressListBean;
import com.example.administrator.kenaiya.common.bean.OrderInfo;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.okgo.DialogCallback;
import com.example.administrator.kenaiya.common.okgo.JsonCallback;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.HeightUtil;
import com.example.administrator.kenaiya.common.util.MathUtil;
import com.example.administrator.kenaiya.common.util.SettingTextColorUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.mine.MyAddressListActivity;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.adapter.ChooseAddressAdapter;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.adapter.ShoppingCarAdapter;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.presenter.ShoppingCarTabPresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarFragment extends BaseFragment {
    private LinearLayout view_state;
    private ListView listView;
    private ShoppingCarTabPresenter shoppingCarTabPresenter;
    private ShoppingCarAdapter shoppingCarAdapter;
    private LinearLayout pay;
    private LinearLayout delete;

    /**
     * Current mode, 0 for checkout and 1 for edit; setCar copies it into each new row's state so
     * rebuilt rows keep the mode.
     */
    private int type = 0;//默认0  完成  1
    /**
     * One MyEntity per cart row, each wrapping that row's JSON; a row's type of 1 marks it for
     * deletion and 0 leaves it unmarked.
     */
    private List<MyEntity> list;
    private TextView click;
    private TextView moneyText;
    private TextView payClick;

    private LinearLayout chooseaddress;
    private PopupWindow popupWindow;
    private View popupWindowView;
    private ListView listViewAddress;
    private TextView address;
    private ImageView close_window;

    /**
     * Address list from the last successful address_list response; stays null until that request
     * succeeds.
     */
    private List<MyAddressListBean.DataBean> data;
    private ChooseAddressAdapter chooseAddressAdapter;
    /**
     * Address id sent as addr_id on checkout; an empty string or "0" blocks checkout until
     * add_deaf or the popup adapter supplies an id.
     */
    private String cityId = "";

    private TextView deletebtn;
    private ImageView deleteImage;
    /**
     * True when no row is left unmarked for deletion; choose turns it into the deleteImage icon.
     */
    private boolean delete_all = false;
    /**
     * True when the selected quantity equals the total quantity in the last setCar; it decides the
     * type value sent when allpay is tapped.
     */
    private boolean isAllSelected = false;
    private ImageView allpay;

    /**
     * Builds the address popup once; it must run before getAddressList and popupWindowShow, since
     * both use popupWindow and listViewAddress.
     */
    private void init() {
        popupWindowView = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_address, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        listViewAddress = popupWindowView.findViewById(R.id.listView);
        close_window = popupWindowView.findViewById(R.id.close_window);
        close_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Copies the adapter's chosen id into cityId on close; popupWindowShow later replaces this
        // listener with one that also restores the window alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!(chooseAddressAdapter == null)) {
                    cityId = chooseAddressAdapter.getAddressId();
                }
            }
        });
    }

    /**
     * Runs only with a stored user and sends that user's token. On a SUCCESS code it keeps the
     * list and installs a new ChooseAddressAdapter, which receives the popup and the address
     * TextView. On any other code the previous adapter and data stay as they are.
     */
    private void getAddressList() {
        if (UserInfoUtil.getInstance().getUser(getActivity()) != null) {
            OkGo.<MyAddressListBean>post("https://203.0.113.10:8002/pho/member/address_list").params("token", UserInfoUtil.getInstance().getUser(getActivity()).getToken()).execute(new JsonCallback<MyAddressListBean>() {
                @Override
                public void onSuccess(Response<MyAddressListBean> response) {
                    if (response.body().getCode() == Status.SUCCESS) {
                        data = response.body().getData();
                        data.size();
                        chooseAddressAdapter = new ChooseAddressAdapter(getContext(), data, popupWindow, address);
                        listViewAddress.setAdapter(chooseAddressAdapter);
                        listViewAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Dims the activity window to alpha 0.6 while the popup is open; dismissing it sets the alpha
     * back to 1 and picks up the address id the adapter holds.
     */
    public void popupWindowShow() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //响应点击事件就必须添加这个属性
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                if (!(chooseAddressAdapter == null)) {
                    cityId = chooseAddressAdapter.getAddressId();
                }
            }
        });
        //显示窗口 (第二个参数可以控制 popwindow显示的位置)
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, HeightUtil.getBottomStatusHeight(getContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    protected void initView(LayoutInflater inflater, View rootView) {
        view_state = rootView.findViewById(R.id.view_state);
        listView = rootView.findViewById(R.id.listView);
        pay = rootView.findViewById(R.id.pay);
        delete = rootView.findViewById(R.id.delete);
        click = rootView.findViewById(R.id.click);
        moneyText = rootView.findViewById(R.id.moneyText);
        chooseaddress = rootView.findViewById(R.id.chooseaddress);
        payClick = rootView.findViewById(R.id.payClick);
        address = rootView.findViewById(R.id.address);
        deletebtn = rootView.findViewById(R.id.deletebtn);
        deleteImage = rootView.findViewById(R.id.deleteImage);
        allpay = rootView.findViewById(R.id.allpay);
        // Attached here and detached in onDestroy; every cart request goes through this presenter.
        shoppingCarTabPresenter = new ShoppingCarTabPresenter();
        if (shoppingCarTabPresenter != null) {
            shoppingCarTabPresenter.attachView(this);
        }
    }

    public void setDate(JSONObject jsonObject) {

    }

    /**
     * Filled by the payClick handler and read again inside confir_order's success callback, so
     * another checkout tap before the response arrives replaces what gets passed on.
     */
    private StringBuffer goodBf;
    private StringBuffer numBf;
    private StringBuffer specBf;

    @Override
    protected void initData() {
        SettingTextColorUtil.text6_0(view_state, getContext());
        // The popup is built first because getAddressList installs its adapter on the popup's list
        // view.
        init();
        getAddressList();
        payClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects guige_id, good_id and num from each row whose sel is 1, in the same
                // order, so the nth entry of each buffer belongs to the same row. For example,
                // selected rows (guige 5, good 3, num 2) and (guige 7, good 4, num 1) give specBf
                // "5,7", goodBf "3,4" and numBf "2,1". optInt yields 0 for a missing key.
                int selecteds = 0;
                goodBf = new StringBuffer();
                numBf = new StringBuffer();
                specBf = new StringBuffer();

                for (int i = 0; i < list.size(); i++) {
                    JSONObject jsonObject = list.get(i).getJsonObject();
                    if (jsonObject.optInt("sel") == 1) {
                        selecteds++;
                        //商品规格id
                        if (specBf.toString().isEmpty()) {
                            specBf.append(jsonObject.optInt("guige_id"));
                        } else {
                            specBf.append("," + jsonObject.optInt("guige_id"));
                        }
                        //商品id
                        if (goodBf.toString().isEmpty()) {
                            goodBf.append(jsonObject.optInt("good_id"));
                        } else {
                            goodBf.append("," + jsonObject.optInt("good_id"));
                        }
                        //商品个数
                        if (numBf.toString().isEmpty()) {
                            numBf.append(jsonObject.optInt("num"));
                        } else {
                            numBf.append("," + jsonObject.optInt("num"));
                        }
                    }
                    Log.d("gouwuche",jsonObject.toString());
                }
                // Selection is checked before the address, so an empty selection shows its own
                // message even when no address is set.
                if (selecteds == 0) {
                    ToastUtil.getInstance(getActivity()).setMessage("请选择你要结算的产品");
                    return;
                }
                if (cityId.isEmpty() || cityId.equals("0")) {
                    ToastUtil.getInstance(getActivity()).setMessage("请先添加地址");
                    return;
                }

                confir_order();
            }
        });
        chooseaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With addresses loaded, the popup is shown for picking one; otherwise the address
                // management screen opens so the user can add one.
                if (data != null && data.size() > 0) {
                    popupWindowShow();
                } else {
                    startActivity(new Intent(getActivity(), MyAddressListActivity.class));
                }
            }
        });
        // The list is created before shuaxin runs, since setCar clears and refills it.
        list = new ArrayList<>();
        if (type == 0) {
            click.setText("编辑购物车");
            delete.setVisibility(View.GONE);
            pay.setVisibility(View.VISIBLE);
        } else {
            click.setText("完成");
            delete.setVisibility(View.VISIBLE);
            pay.setVisibility(View.GONE);
        }

        // The footer always starts in checkout mode: the edit label is shown, the delete bar is
        // hidden and the pay bar is visible.
        click.setText("编辑购物车");
        delete.setVisibility(View.GONE);
        pay.setVisibility(View.VISIBLE);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode sets each row's state to 1 and clears all deletion marks,
                // then alldeletechoose recomputes delete_all, which is false for a non-empty list
                // and true for an empty one. Leaving edit mode sets the state back to 0 and also
                // clears the marks.
                if (type == 0) {
                    type = 1;
                    click.setText("完成");
                    delete.setVisibility(View.VISIBLE);
                    pay.setVisibility(View.GONE);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setState(1);
                        list.get(i).setType(0);
                    }
                    if (shoppingCarAdapter != null) shoppingCarAdapter.notifyDataSetChanged();
                    alldeletechoose();
                } else {
                    type = 0;
                    click.setText("编辑购物车");
                    delete.setVisibility(View.GONE);
                    pay.setVisibility(View.VISIBLE);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setState(0);
                        list.get(i).setType(0);
                    }
                    if (shoppingCarAdapter != null) shoppingCarAdapter.notifyDataSetChanged();
                }
            }
        });

        shuaxin();

        //删除
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the guige_id of every row marked with type 1, so marked rows 5 and 9 give
                // "5,9". That string goes as specs_id in a token body to cart_del, and an empty
                // result only shows a toast.
                String deleteexid = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 1) {
                        if (deleteexid.length() > 0) {
                            deleteexid = deleteexid + "," + Status.textnull(list.get(i).getJsonObject(), "guige_id");

                        } else {
                            deleteexid = deleteexid + Status.textnull(list.get(i).getJsonObject(), "guige_id");
                        }
                    }
                }

                if (deleteexid.length() == 0) {
                    ToastUtil.getInstance(getContext()).setMessage("请选择要删除的商品!");
                } else {
                    try {
                        JSONObject jsonObject = VolleyUtil.bodyToken(getContext());
                        jsonObject.put("specs_id", deleteexid);
                        shoppingCarTabPresenter.cart_del(getContext(), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every row for deletion, or unmarks every row if all were already marked,
                // then redraws the list and updates the icon through choose.
                if (!delete_all) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setType(1);
                    }
                    delete_all = true;
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setType(0);
                    }
                    delete_all = false;
                }

                if (shoppingCarAdapter != null) shoppingCarAdapter.notifyDataSetChanged();
                choose();
            }
        });

        allpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends every row's guige_id, selected or not, joined by commas. type is 1 when
                // the cart is currently all selected and 0 otherwise, while the single-row
                // cart_selected sends type 2.
                String ids = "";
                for (int i = 0; i < list.size(); i++) {
                    if (ids.length() == 0) {
                        ids = ids + Status.textnull(list.get(i).getJsonObject(), "guige_id");
                    } else {
                        ids = ids + "," + Status.textnull(list.get(i).getJsonObject(), "guige_id");
                    }

                }

                try {
                    JSONObject jsonObject = VolleyUtil.bodyToken(getContext());
                    jsonObject.put("specs_id", ids);
                    if (isAllSelected) {
                        jsonObject.put("type", 1);
                    } else {
                        jsonObject.put("type", 0);
                    }

                    shoppingCarTabPresenter.cart_selected(getContext(), jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 确认下单
     */
    private void confir_order() {
        // Does nothing without a stored user. It posts the token, the three buffers, a fixed type
        // "1" and cityId. On a SUCCESS code it passes the returned order data and the same strings
        // on to ConfirmOrderActivity. On other codes it shows the server message, and on a request
        // error it shows the exception message.
        if (UserInfoUtil.getInstance().getUser(getActivity()) != null) {
            OkGo.<OrderInfo>post("https://203.0.113.10:8002/pho/order/conf_ord").params("token", UserInfoUtil.getInstance().getUser(getActivity()).getToken())
                    .params("goods_id", goodBf.toString())//商品id
                    .params("nums", numBf.toString())//商品数量
                    .params("specs_id", specBf.toString())
                    .params("type", "1")//订单信息类型
                    .params("addr_id", cityId)//收货地址
                    .execute(new DialogCallback<OrderInfo>(getActivity()) {
                        @Override
                        public void onSuccess(Response<OrderInfo> response) {
                            if (response.body().getCode() == Status.SUCCESS) {
                                OrderInfo.DataBean data = response.body().getData();
                                startActivity(new Intent(getActivity(), ConfirmOrderActivity.class)
                                        .putExtra("INFO", data)
                                        .putExtra("type","1")
                                        .putExtra("goodId",goodBf.toString())
                                        .putExtra("specs_id",specBf.toString())
                                        .putExtra("num",numBf.toString())
                                        .putExtra("addressId",cityId));
                            } else {
                                ToastUtil.getInstance(getContext()).setMessage(response.body().getMsg());
                            }
                        }

                        @Override
                        public void onError(Response<OrderInfo> response) {
                            super.onError(response);
                            ToastUtil.getInstance(getActivity()).setMessage(response.getException().getMessage());
                        }
                    });
        }
    }

    /**
     * Reloads the cart through the presenter together with the address list and the default
     * address; it does nothing when no user is stored.
     */
    public void shuaxin() {
        if (UserInfoUtil.getInstance().getUser(getActivity()) != null) {
            shoppingCarTabPresenter.cart_cart(getContext(), VolleyUtil.bodyToken(getContext()));
            getAddressList();
            add_deaf();
        }
    }


    /**
     * Rebuilds the rows and footer from the cart JSON. Each selected row adds price times num to
     * money, using old_price when isLogin is "0" and new_price otherwise, and all of this is
     * computed through MathUtil on strings. For example, a selected row with new_price 10.5 and
     * num 2 plus an unselected row with num 3 gives money 21.0, selectedNum 2 and totalNum 5, so
     * isAllSelected is false.
     */
    public void setCar(JSONArray jsonArray, String isLogin) {
        list.clear();
        Double money = 0.00;

        int totalNum = 0;
        int selectedNum = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                MyEntity myEntity = new MyEntity();

                // Status.textnull reads sel as text, so only the exact string "1" counts as
                // selected.
                if ("1".equals(Status.textnull((JSONObject) jsonArray.get(i), "sel"))) {
                    if ("0".equals(isLogin)) {
                        money = MathUtil.add(String.valueOf(money), String.valueOf(MathUtil.mul(Status.textnull((JSONObject) jsonArray.get(i), "old_price"), Status.textnull((JSONObject) jsonArray.get(i), "num"))));
                    } else {
                        money = MathUtil.add(String.valueOf(money), String.valueOf(MathUtil.mul(Status.textnull((JSONObject) jsonArray.get(i), "new_price"), Status.textnull((JSONObject) jsonArray.get(i), "num"))));
                    }
                    selectedNum = MathUtil.addInt(String.valueOf(selectedNum), Status.textnull((JSONObject) jsonArray.get(i), "num"));
                }

                totalNum = MathUtil.addInt(String.valueOf(totalNum), Status.textnull((JSONObject) jsonArray.get(i), "num"));
                // New rows start unmarked for deletion and take the current mode as their state.
                myEntity.setType(0);
                myEntity.setState(this.type);
                myEntity.setJsonObject((JSONObject) jsonArray.get(i));
                list.add(myEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A fresh adapter is created on every reload and given isLogin and this fragment.
        shoppingCarAdapter = new ShoppingCarAdapter(getContext(), list, isLogin, this);
        listView.setAdapter(shoppingCarAdapter);
        // The total is shown through Double's string form, so 21 appears as "¥21.0".
        moneyText.setText("¥" + money);
        payClick.setText("去结算(" + selectedNum + "件)");

        if (list.size() != 0) {
            //全选
            if (selectedNum == totalNum) {
                isAllSelected = true;
                allpay.setImageResource(R.drawable.xuanzhong);

            } else {
                //未选择
                isAllSelected = false;
                allpay.setImageResource(R.drawable.weixuanzhong);
            }
        } else {
            isAllSelected = false;
            allpay.setImageResource(R.drawable.weixuanzhong);
        }

        // Rebuilt rows are all unmarked, so this sets delete_all false unless the cart is empty.
        alldeletechoose();

    }


    /**
     * Wraps the given type, spec id and good id in a token body and passes them to the presenter
     * unchanged.
     */
    public void cart_operation(String type, String id, String goodId) {
        try {
            JSONObject jsonObject = VolleyUtil.bodyToken(getContext());
            jsonObject.put("type", type);
            jsonObject.put("spec_id", id);
            jsonObject.put("good_id", goodId);
            shoppingCarTabPresenter.cart_operation(getContext(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the selected icon when delete_all is true and the unselected icon otherwise.
     */
    public void choose() {
        if (delete_all) {
            deleteImage.setImageResource(R.drawable.xuanzhong);
        } else {
            deleteImage.setImageResource(R.drawable.weixuanzhong);
        }
    }

    /**
     * delete_all ends up true only when no row has type 0, and that includes an empty list.
     */
    public void alldeletechoose() {
        int unmarked = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 0) {
                unmarked = 1;
            }
        }
        if (unmarked != 0) {
            delete_all = false;
        } else {
            delete_all = true;
        }

        choose();
    }

    /**
     * Changes the selection of one row or id string, always sending type 2.
     */
    public void cart_selected(String id) {


        try {
            JSONObject jsonObject = VolleyUtil.bodyToken(getContext());
            jsonObject.put("specs_id", id);
            jsonObject.put("type", 2);
            shoppingCarTabPresenter.cart_selected(getContext(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending Volley requests by these four tags, so their responses are not delivered
        // after the fragment stops; the OkGo address and order requests are not affected.
        MutualApplication.getRequestQueue().cancelAll("cart_cart");
        MutualApplication.getRequestQueue().cancelAll("cart_del");
        MutualApplication.getRequestQueue().cancelAll("cart_operation");
        MutualApplication.getRequestQueue().cancelAll("cart_selected");


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart each time the fragment resumes, so changes made on other screens show
        // up here.
        shuaxin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shoppingCarTabPresenter != null) {
            shoppingCarTabPresenter.detachView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When a hide and show transaction makes the fragment visible again, the cart is reloaded.
        if (hidden == false) {
            shuaxin();
        }
    }

    /**
     * 获取收货地址
     */
    private void add_deaf() {
        // Runs only with a stored user. On a SUCCESS code with a non-zero id, it stores that id in
        // cityId and shows the address detail. A null result or an id of 0 shows the prompt
        // instead and leaves cityId as it was.
        if (UserInfoUtil.getInstance().getUser(getActivity()) != null) {
            OkGo.<AddressBean>post("https://203.0.113.10:8002/pho/member/add_deaf").params("token", UserInfoUtil.getInstance().getUser(getActivity()).getToken())
                    .execute(new JsonCallback<AddressBean>() {
                        @Override
                        public void onSuccess(Response<AddressBean> response) {
                            if (response.body().getCode() == Status.SUCCESS) {
                                    AddressBean.DataBean data = response.body().getData();
                                    if (data == null || data.getId() == 0) {
                                        address.setText("请先添加收货地址");
                                    } else {
                                        cityId = data.getId() + "";
                                        address.setText(data.getDetail());
                                    }
                            }
                        }
                    });
        }
    }


}
