/*
 * Tests the address book: listing, adding, making default and deleting addresses on
 * MyAddressListActivity, and choosing an address from the popup on ConfirmOrderActivity. Both
 * tests use the seeded user, whose list starts with one default address. Both also use addAddress,
 * which fills AddAddressActivity with the NEW values and waits for it to finish. rows renders each
 * adapter row and reads which drawable built its default icon, so order and default can be
 * compared as one string.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.bean.MyAddressListBean;
import com.example.administrator.kenaiya.common.bean.OrderInfo;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.ConfirmOrderActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MyAddressListActivityTest extends ShopTestCase {
    /**
     * Values in the same order as the field ids in addAddress; the two arrays pair by index, so
     * they must change together.
     */
    private static final String[] NEW = {"李四", "13900000002", "浙江省", "杭州市", "西湖区", "文三路2号"};

    @Before
    public void logIn() {
        loginSeededUser();
    }

    /**
     * Fills and submits the add form built from the given intent; an empty Intent also works, as
     * the second test shows.
     */
    private static void addAddress(Intent intent) throws Exception {
        final AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        int[] fields = {R.id.name, R.id.mobile, R.id.province, R.id.city, R.id.district, R.id.detail};
        for (int i = 0; i < fields.length; i++) ((EditText) add.findViewById(fields[i])).setText(NEW[i]);
        add.findViewById(R.id.commit).performClick();
        // The screen finishes itself once the add goes through, and that is the signal to check
        // the toast.
        await(add::isFinishing);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        // The null check lets the await loops call this before the adapter is set; it then returns
        // an empty string.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            // The drawable's shadow tells which resource built the icon, and the xuanzhong
            // drawable marks the default address.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.is_default)).getDrawable()).getCreatedFromResId();
            s.append(((TextView) row.findViewById(R.id.name)).getText()).append(icon == R.drawable.xuanzhong ? "(默认) " : " ");
        }
        return s.toString().trim();
    }

    @Test
    public void addressesAreListedAddedMadeDefaultAndDeleted() throws Exception {
        ActivityController<MyAddressListActivity> controller = Robolectric.buildActivity(MyAddressListActivity.class).setup();
        MyAddressListActivity activity = controller.get();
        final ListView list = activity.findViewById(R.id.listView);
        // The seeded user starts with a single address, and it is the default.
        await(() -> rows(list).equals("张三(默认)"));
        assertEquals("广东省深圳市南山区科技园路1号", ((TextView) row(list, 0).findViewById(R.id.province)).getText().toString());

        activity.findViewById(R.id.add).performClick();
        addAddress(shadowOf(activity).getNextStartedActivity());
        // Pausing and resuming the list screen is what brings the new address into the list.
        controller.pause().resume();
        await(() -> rows(list).equals("张三(默认) 李四"));

        // Making the second row default moves it to the front, because the default address is
        // listed first.
        row(list, 1).findViewById(R.id.shezhi).performClick();
        await(() -> rows(list).equals("李四(默认) 张三"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // Row 1 is now the old default, so deleting it leaves only the added address.
        row(list, 1).findViewById(R.id.delete).performClick();
        await(() -> rows(list).equals("李四(默认)"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAddressChosenForAnOrderGoesOnTheOrder() throws Exception {
        // Adds the second address through the form with no list screen open, so the order has two
        // to choose from.
        addAddress(new Intent());
        // A minimal order summary with only count_old and an empty orders list.
        OrderInfo.DataBean info = new Gson().fromJson("{\"count_old\":\"98.00\",\"orders\":[]}", OrderInfo.DataBean.class);
        final ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent()
                .putExtra("INFO", info).putExtra("type", "2").putExtra("goodId", "1").putExtra("specs_id", "101")
                .putExtra("num", "1").putExtra("addressId", "")).setup().get();
        final TextView address = order.findViewById(R.id.address_tv);
        // Waits for both the default address's detail and for every shown dialog to close, so the
        // click below lands on the screen and not on a dialog.
        await(() -> address.getText().toString().equals("科技园路1号")
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        order.findViewById(R.id.address).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.listView);
        assertEquals(2, choices.getAdapter().getCount());
        // Clicking row 1 picks the added address; the popup closes, and the order shows that
        // address in full with its name and phone.
        row(choices, 1).performClick();
        assertFalse(popup.isShowing());
        assertEquals("浙江省杭州市西湖区文三路2号", address.getText().toString());
        assertEquals("李四 13900000002", ((TextView) order.findViewById(R.id.name_tv)).getText() + " "
                + ((TextView) order.findViewById(R.id.phone_tv)).getText());
        // The chosen id is held in a static field on ConfirmOrderActivity, read here directly and
        // compared as a string.
        assertEquals(String.valueOf(((MyAddressListBean.DataBean) choices.getAdapter().getItem(1)).getId()),
                ConfirmOrderActivity.addressId);
    }
}
