/*
 * Resets the password of seeded user 2 through ForgetActivity, reached from LoginActivity's forget
 * button, and then logs in with the new password. The code is read back from the server with
 * lastCode once the get-code button turns disabled. loggedInPhone then confirms that the token the
 * app kept belongs to that phone.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import com.example.administrator.kenaiya.ShopTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ForgetActivityTest extends ShopTestCase {

    @Test
    public void theNewPasswordReplacesTheOldAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.forget.performClick();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        forget.phoneEdit.setText("13800000002");
        forget.getCode.performClick();
        await(() -> !forget.getCode.isEnabled());
        forget.setCode.setText(server.lastCode("13800000002"));
        forget.passEdit.setText("newpass1");
        forget.passEditaGain.setText("newpass1");
        forget.login.performClick();
        // Success finishes the screen and shows the recovery toast before the old login screen is
        // used again.
        await(forget::isFinishing);
        assertEquals("密码已找回!", ShadowToast.getTextOfLatestToast());

        login.phoneEdit.setText("13800000002");
        login.passEdit.setText("newpass1");
        login.login.performClick();
        await(login::isFinishing);
        assertEquals("13800000002", loggedInPhone());
    }
}
