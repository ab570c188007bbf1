/*
 * Tests the membership screens: buying a membership through payment choices that never complete,
 * and the level screen's progress, rules popup and upgrade. The purchase test signs in as a second
 * account by storing a UserBean that holds only a token. After both purchase paths, a raw HTTP
 * call confirms that the server still reports is_vip as "0". The level test uses the seeded user
 * and checks the numbers shown before and after an upgrade.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.util.UserBean;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.PaySuccessActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MembershipTest extends ShopTestCase {

    /**
     * Takes the fully qualified Activity type because Activity is not imported here.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingMembershipGoesThroughTheUnpaidWeChatAndAlipayPaths() throws Exception {
        // Signs in with a token alone, as the second demo account, instead of calling
        // loginSeededUser.
        UserBean user = new UserBean();
        user.setToken("demo-token-2");
        UserInfoUtil.getInstance().setUser(user, RuntimeEnvironment.getApplication());
        PurchaseMemberActivity buy = Robolectric.buildActivity(PurchaseMemberActivity.class).setup().get();
        await(() -> text(buy, R.id.user_name).equals("新朋友"));
        assertTrue(text(buy, R.id.first_distribution).endsWith("20.00"));
        // Picks the wechatPay option before buying; on this path, the screen finishing is the only
        // result the test can observe.
        buy.findViewById(R.id.wechatPay_li).performClick();
        buy.findViewById(R.id.buy_member).performClick();
        await(buy::isFinishing);

        // A fresh screen with no option clicked uses its default payment choice; it finishes and
        // starts PaySuccessActivity with type 0.
        PurchaseMemberActivity again = Robolectric.buildActivity(PurchaseMemberActivity.class).setup().get();
        again.findViewById(R.id.buy_member).performClick();
        await(again::isFinishing);
        Intent result = shadowOf(again).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("type", -1));
        // Queries the member profile directly with the same token. The form is POSTed and the
        // whole body is read with the \A delimiter, to show the account is still not a member.
        HttpURLConnection profile = (HttpURLConnection) new URL(server.baseUrl() + "pho/member/index").openConnection();
        profile.setDoOutput(true);
        profile.getOutputStream().write("token=demo-token-2".getBytes("UTF-8"));
        String body = new Scanner(profile.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertEquals("0", new JSONObject(body).getJSONObject("data").getString("is_vip"));
    }

    @Test
    public void levelShowsProgressAndRulesAndUpgradesWhenQualified() throws Exception {
        loginSeededUser();
        MembershipLevelActivity level = Robolectric.buildActivity(MembershipLevelActivity.class).setup().get();
        // The percentage text comes with the level data, so the % sign marks the load as finished.
        await(() -> text(level, R.id.text1).contains("%"));
        assertEquals("升级", text(level, R.id.upg));
        assertTrue(text(level, R.id.text1).contains("5%"));
        // Zero people still needed is why the button offers an upgrade before the click.
        assertEquals("离升级还需0人", text(level, R.id.push_one));
        level.findViewById(R.id.head_button).performClick();
        // Robolectric records a PopupWindow on the application's shadow, not on the activity's, so
        // the rules popup is read from there.
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        assertTrue(((TextView) rules.getContentView().findViewById(R.id.level_rule)).getText().toString().contains("银卡会员：直推1人"));
        // Closes the rules popup before the screen is used again.
        rules.getContentView().findViewById(R.id.yes).performClick();

        // After the upgrade, the screen shows the next level's figures: the button text changes,
        // the rate goes from 5% to 8%, and the next level needs 2 direct and 4 group members.
        level.findViewById(R.id.upg).performClick();
        await(() -> text(level, R.id.upg).equals("未达成升级条件"));
        assertEquals("升级成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text(level, R.id.text1).contains("8%"));
        assertEquals("离升级还需2人", text(level, R.id.push_one));
        assertEquals("离升级还需4人", text(level, R.id.group_num));
    }
}
