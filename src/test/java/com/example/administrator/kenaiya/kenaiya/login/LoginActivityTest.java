/*
 * Robolectric tests drive LoginActivity and the screens it leads to through their real widgets,
 * against the test server inherited from ShopTestCase, and check the stored user, toasts and
 * started intents. Helpers shorten the common steps. open builds a fully set-up login screen.
 * typeCode and bindPhone request an SMS code and type back the code the server last issued for
 * that phone. openidFromWeChat replays what the WeChat callback does with an openid. Server calls
 * finish asynchronously, so every check that depends on an answer goes through await rather than
 * reading the state at once.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.http.HttpUrl;
import com.example.administrator.kenaiya.common.http.volley.Model;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.MainActivity;
import com.example.administrator.kenaiya.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ShopTestCase {

    /**
     * setup() runs the launch lifecycle (create, start, resume and the rest), so the returned
     * screen has its views inflated and its listeners attached.
     */
    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Does what LoginActivity does with the openid WeChat's servers give (getUserInfo): keeps it, then wxLogin. */
    private static void openidFromWeChat(LoginActivity login, String openid) throws Exception {
        // getDeclaredField finds openId whatever its access level, and setAccessible allows the
        // write. This way the field already holds the openid when wxLogin runs.
        Field kept = LoginActivity.class.getDeclaredField("openId");
        kept.setAccessible(true);
        kept.set(login, openid);
        login.wxLogin(openid);
    }

    /** Types a phone, asks for a code and types the code the server sent. */
    private void typeCode(LoginActivity login, String phone) throws Exception {
        login.phoneEdit.setText(phone);
        login.getCode.performClick();
        // The button disables once the code request goes through, so waiting on that keeps
        // lastCode from being read before the server has issued a code. The label then shows the
        // first step of the 60-second countdown.
        await(() -> !login.getCode.isEnabled());
        assertEquals("60秒后重发", login.getCode.getText().toString());
        // lastCode gives what the test server generated for this phone, so the typed code is the
        // current one.
        login.setCode.setText(server.lastCode(phone));
    }

    /** Binds the phone on the bind screen with the code the server sent, and waits for the screen to close. */
    private void bindPhone(BindPhoneActivity2 bind, String phone) throws Exception {
        bind.phoneEdit.setText(phone);
        bind.getCode.performClick();
        await(() -> !bind.getCode.isEnabled());
        bind.setCode.setText(server.lastCode(phone));
        bind.bind.performClick();
        // Waiting until the bind screen finishes means callers see the state after the binding
        // request has been handled.
        await(bind::isFinishing);
    }

    @Test
    public void passwordLoginKeepsTheTokenAndClosesAndAWrongPasswordShowsTheServersMsg() throws Exception {
        LoginActivity login = open();
        // This phone has an account, as the later login shows. The first password is wrong, so the
        // server's message appears as a toast, the screen stays open and no user is stored.
        login.phoneEdit.setText("13800000001");
        login.passEdit.setText("654321");
        login.login.performClick();
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(UserInfoUtil.getInstance().getUser(login));

        login.passEdit.setText("123456");
        login.login.performClick();
        // With the right password the screen closes, and loggedInPhone reads back the phone of the
        // stored user.
        await(login::isFinishing);
        assertEquals("13800000001", loggedInPhone());
    }

    @Test
    public void smsCodeLoginNeedsElevenDigitsThenSendsACodeCountsDownAndLogsIn() throws Exception {
        LoginActivity login = open();
        // switchClick moves to the SMS-code form. The ten-digit phone below is refused before any
        // request, so the toast is read at once and the button stays enabled.
        login.switchClick.performClick();
        login.phoneEdit.setText("1380000000");
        login.getCode.performClick();
        assertEquals("手机号不可为空", ShadowToast.getTextOfLatestToast());
        assertTrue(login.getCode.isEnabled());

        typeCode(login, "13800000002");
        login.login.performClick();
        await(login::isFinishing);
        assertEquals("13800000002", loggedInPhone());
    }

    @Test
    public void smsCodeLoginOfANewPhoneGoesOnToTheInvitationCodeWhichCreatesTheAccount() throws Exception {
        LoginActivity login = open();
        login.switchClick.performClick();
        // This phone has no account. Logging in stores no user and starts InvitationCodeActivity,
        // whose intent is then built into that screen.
        typeCode(login, "13900000009");
        login.login.performClick();
        Intent next = started(login);
        assertEquals(InvitationCodeActivity.class.getName(), next.getComponent().getClassName());
        assertNull(UserInfoUtil.getInstance().getUser(login));

        InvitationCodeActivity invitation = Robolectric.buildActivity(InvitationCodeActivity.class, next).setup().get();
        invitation.inv_code.setText("KNY001");
        invitation.login.performClick();
        // A valid invitation code creates the account, opens MainActivity and stores the new user.
        assertEquals(MainActivity.class.getName(), started(invitation).getComponent().getClassName());
        assertEquals("13900000009", loggedInPhone());
    }

    @Test
    public void weChatLoginWithoutWeChatSaysSoAndWeChatsAnswerIsTakenToWeChatForTheOpenid() throws Exception {
        LoginActivity login = open();
        // No WeChat app is installed under Robolectric, so the click shows the not-installed
        // toast.
        login.wechat_login.performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // WeChat's answer to a login request, sent to the app the way WeChat's SDK sends it.
        SendAuth.Resp resp = new SendAuth.Resp();
        // The code value lets the broadcast check below tie what the app sent to this response.
        resp.code = "wx-code-1";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.bundle = answer;
        MMessageActV2.send(login, args);
        // MMessageActV2.send starts an activity in this app. That intent is captured and later
        // used to build WXEntryActivity.
        Intent fromWeChat = shadowOf(login).getNextStartedActivity();

        // WeChat's own servers are outside: the request for the openid is seen here and sent to a closed port.
        final URI[] asked = new URI[1];
        final boolean[] failed = new boolean[1];
        final ProxySelector system = ProxySelector.getDefault();
        // Binding port 0 takes a free port from the system. Closing it at once leaves a port where
        // nothing listens, so the proxied connection is refused instead of reaching the network.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        final Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed.getLocalPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every other host keeps the system's selection, so only requests to the WeChat
                // API host are redirected.
                if (!"api.weixin.qq.com".equals(uri.getHost())) return system.select(uri);
                asked[0] = uri;
                return Collections.singletonList(nowhere);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                // The OR keeps failed true once it is set, and only a failure for the recorded URI
                // counts.
                failed[0] |= uri.equals(asked[0]);
            }
        });
        try {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
            assertTrue(entry.isFinishing());
            // The screen's finishing is checked straight away. The openid request is then awaited
            // through the refused proxy connection.
            await(() -> failed[0]);
        } finally {
            // Restoring the default in finally keeps the redirect out of later tests, even when an
            // assertion above fails.
            ProxySelector.setDefault(system);
        }
        // The last broadcast must carry WeChat's code under the refresh_wechat_code action.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("refresh_wechat_code", sent.get(sent.size() - 1).getAction());
        assertEquals("wx-code-1", sent.get(sent.size() - 1).getStringExtra("code"));
        // The selector is asked with only the scheme and host, so the recorded URI is the API
        // root.
        assertEquals("https://api.weixin.qq.com/", asked[0].toString());
    }

    @Test
    public void weChatLoginOfAnUnknownOpenidBindsAPhoneByCodeAndThatOpenidThenLogsIn() throws Exception {
        LoginActivity login = open();
        // The test server does not know this openid, so the flow goes to BindPhoneActivity2 with
        // no user stored yet.
        openidFromWeChat(login, "wx-openid-new");
        Intent next = started(login);
        assertEquals(BindPhoneActivity2.class.getName(), next.getComponent().getClassName());
        assertNull(UserInfoUtil.getInstance().getUser(login));

        BindPhoneActivity2 bind = Robolectric.buildActivity(BindPhoneActivity2.class, next).setup().get();
        bindPhone(bind, "13800000002");
        // Idling the main looper runs what was queued when the bind screen closed, so
        // LoginActivity has finished by the next check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        // Clearing the stored user makes the second login depend on the openid alone, which the
        // binding now links to the phone.
        UserInfoUtil.getInstance().setUser(null, bind);
        LoginActivity again = open();
        openidFromWeChat(again, "wx-openid-new");
        await(again::isFinishing);
        assertEquals("13800000002", loggedInPhone());
    }

    @Test
    public void weChatLoginAnsweredAfterTheScreenIsGoneIsDropped() throws Exception {
        // The screen is destroyed before the answer arrives, to check that a late reply starts
        // nothing.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.pause().stop().destroy();
        AtomicInteger answers = answered("wx_ogin");
        openidFromWeChat(controller.get(), "wx-openid-new");
        // Waiting for exactly one answer makes sure the reply was handled before asserting that no
        // activity started. Asserting at once would pass even if no reply had come yet.
        await(() -> answers.get() == 1);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void bindPhoneKeepsTheInvitationCodeItWasOpenedWithWhenItsFieldIsLeftEmpty() throws Exception {
        // The intent carries an openid and an invitation code. bindPhone never types into the
        // invitation field, so the screen has to use the code from the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity2.class)
                .putExtra("openId", "wx-openid-new").putExtra("inv_code", "KNY001");
        BindPhoneActivity2 bind = Robolectric.buildActivity(BindPhoneActivity2.class, intent).setup().get();
        bindPhone(bind, "13900000007");

        // The friend list is read as the seeded user. The account just bound should appear in it
        // if the binding used that invitation code.
        loginSeededUser();
        final JSONObject[] friends = new JSONObject[1];
        // The error listener stores an empty object, so await ends on either outcome and the
        // assertion below reports the body.
        new Model().volley(response -> friends[0] = response, error -> friends[0] = new JSONObject(),
                VolleyUtil.bodyToken(bind), HttpUrl.friend_list, "test");
        await(() -> friends[0] != null);
        // The response text is the failure message, so a missing entry shows what the server
        // returned.
        assertTrue(friends[0].toString(), friends[0].toString().contains("用户0007"));
    }
}
