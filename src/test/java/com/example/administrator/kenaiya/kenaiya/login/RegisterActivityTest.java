/*
 * Robolectric tests for registration. They cover RegisterActivity2 reached from the login screen's
 * register button, the agreement links in its text, and RegisterActivity1, which checks an
 * invitation code before moving on. Each flow clicks the real widgets and reads back the SMS code
 * the test server issued. Toasts, started intents and the stored user are checked through helpers
 * inherited from ShopTestCase.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.kenaiya.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends ShopTestCase {

    /**
     * The register screen is built from the intent LoginActivity started, so it receives the
     * extras the real navigation passes.
     */
    private static RegisterActivity2 openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.register.performClick();
        return Robolectric.buildActivity(RegisterActivity2.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void registeringWithTheAgreementTickedCreatesTheAccountAndLogsIn() throws Exception {
        RegisterActivity2 register = openFromLogin();
        register.phoneEdit.setText("13900000021");
        register.getCode.performClick();
        // The code button disables once the request goes through, after which lastCode holds this
        // phone's code.
        await(() -> !register.getCode.isEnabled());
        register.setCode.setText(server.lastCode("13900000021"));
        register.passEdit.setText("abc123");
        register.passEditAgain.setText("abc123");
        // The agreement box starts ticked, so this click unticks it. The next attempt is refused
        // on the screen itself, and its toast is read without await.
        register.user_protocol_selected.performClick();
        register.login.performClick();
        assertEquals("请同意平台协议", ShadowToast.getTextOfLatestToast());

        // Ticking the box again lets the same data through, which creates the account and opens
        // MainActivity.
        register.user_protocol_selected.performClick();
        register.login.performClick();
        assertEquals(MainActivity.class.getName(), started(register).getComponent().getClassName());
        assertEquals("13900000021", loggedInPhone());
    }

    @Test
    public void theAgreementLinksOpenTheServersAgreementPages() throws Exception {
        RegisterActivity2 register = openFromLogin();
        Spanned text = (Spanned) register.user_protocol.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Each row pairs a page title with its server path, in the order the spans appear in the
        // text.
        String[][] pages = {{"隐私协议", "pho/login/agreement"}, {"用户协议", "pho/login/agreement2"}};
        // Checking the count first keeps the loop from passing with a link missing.
        assertEquals(pages.length, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(register.user_protocol);
            Intent intent = shadowOf(register).getNextStartedActivity();
            CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
            assertEquals(pages[i][0], page.head_title.getText().toString());
            // The web view is given the app's configured base address plus the path. The page
            // itself is fetched below from the test server at the same path and checked by its
            // title.
            assertEquals("https://203.0.113.10:8002/" + pages[i][1], shadowOf(page.mWebView).getLastLoadedUrl());
            // The delimiter \A matches only at the start of input, so next() returns the whole
            // page as one token.
            String html = new Scanner(new URL(server.baseUrl() + pages[i][1]).openStream(), "UTF-8").useDelimiter("\\A").next();
            assertTrue(html.contains("<title>" + pages[i][0] + "</title>"));
        }
    }

    @Test
    public void registerActivity1ChecksTheInvitationCodeAndGoesOnToRegistrationWithIt() throws Exception {
        RegisterActivity1 first = Robolectric.buildActivity(RegisterActivity1.class).setup().get();
        // An empty code is refused before any request, so its toast is checked at once. An unknown
        // code needs the server's answer and is awaited.
        first.login.performClick();
        assertEquals("邀请码不可为空!", ShadowToast.getTextOfLatestToast());
        first.inv_code.setText("KNY009");
        first.login.performClick();
        await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));

        first.inv_code.setText("KNY001");
        first.login.performClick();
        // A known code opens RegisterActivity2 and passes the code on as the inv_code extra.
        Intent next = started(first);
        assertEquals(RegisterActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("KNY001", next.getStringExtra("inv_code"));
    }
}
