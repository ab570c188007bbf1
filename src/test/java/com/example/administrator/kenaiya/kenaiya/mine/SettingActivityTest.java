/*
 * Covers the settings screen for a logged-in user: changing the password, sending feedback and
 * logging out. Each flow starts from a sub-screen reached by a button tap. The stored user, read
 * through UserInfoUtil, is how the tests tell logged-in from logged-out. The password test then
 * logs in through LoginActivity to prove that only the new password works.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends ShopTestCase {
    private SettingActivity setting;

    @Before
    public void openSettings() {
        loginSeededUser();
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private <T extends Activity> T follow(int id, Class<T> screen) {
        setting.findViewById(id).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Object user() {
        // Null once no user is stored, that is, after a logout or a password change.
        return UserInfoUtil.getInstance().getUser(RuntimeEnvironment.getApplication());
    }

    /** Logs in by password as a person does; true when the login was kept. */
    private boolean logIn(String password) throws Exception {
        // Logs in with the seeded phone through a fresh LoginActivity, just as a person would type
        // it.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneEdit, "13800000001");
        type(login, R.id.passEdit, password);
        // Captures the toast text from before the tap, so a toast raised by this attempt ends the
        // wait as well as a finished screen does.
        String before = ShadowToast.getTextOfLatestToast();
        login.findViewById(R.id.login).performClick();
        await(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != before);
        // Success is judged by whether a user ended up stored, not by the toast.
        return user() != null;
    }

    @Test
    public void thePasswordChangesAndOnlyTheNewOneLogsIn() throws Exception {
        final UpdatePasswordActivity update = follow(R.id.but2, UpdatePasswordActivity.class);
        // A wrong old password must be refused and must not log the user out.
        type(update, R.id.oldPassEdit, "000000");
        type(update, R.id.passEdit, "abc789");
        type(update, R.id.passEditAgain, "abc789");
        update.findViewById(R.id.updatePassword).performClick();
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(user());

        // "123456" is the account's current password: the login with it below fails only after the
        // change.
        type(update, R.id.oldPassEdit, "123456");
        update.findViewById(R.id.updatePassword).performClick();
        await(update::isFinishing);
        assertEquals("修改成功,请重新登录!", ShadowToast.getTextOfLatestToast());
        // A successful change logs the user out, which is why a fresh login is needed next.
        assertNull(user());
        assertFalse(logIn("123456"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn("abc789"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        final FeedbackActivity feedback = follow(R.id.but1, FeedbackActivity.class);
        type(feedback, R.id.content, "希望多上新品");
        feedback.findViewById(R.id.commit).performClick();
        await(feedback::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggingOutForgetsTheUser() {
        // Logout acts at once, with no request to wait for: the user is gone and the screen
        // finishing as soon as the click returns.
        setting.findViewById(R.id.logout).performClick();
        assertNull(user());
        assertTrue(setting.isFinishing());
    }
}
