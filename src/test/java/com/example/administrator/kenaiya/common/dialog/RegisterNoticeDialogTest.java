/*
 * Checks the notice dialog that MainActivity shows when started with the isFirst extra. The
 * @Before builds the activity and takes the latest dialog, and each test then clicks one of its
 * controls. Agreeing is checked through the isAgree flag in the "kenaiya" preferences, and
 * refusing through the activity finishing. The two link spans must each start
 * CommonWebViewActivity with their own title and a URL under HttpUrl.BaseUrl.
 */
package com.example.administrator.kenaiya.common.dialog;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.http.HttpUrl;
import com.example.administrator.kenaiya.kenaiya.MainActivity;
import com.example.administrator.kenaiya.kenaiya.login.CommonWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterNoticeDialogTest extends ShopTestCase {
    private MainActivity main;
    private RegisterNoticeDialog notice;

    @Before
    public void showTheFirstRunNotice() {
        // setup() takes the activity through create, start and resume, so a dialog shown on the
        // way is already the latest one ShadowDialog recorded when it is read.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isFirst", true)).setup().get();
        notice = (RegisterNoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
    }

    @Test
    public void agreeingIsKeptAndClosesTheNotice() {
        notice.findViewById(R.id.argee_regsiter).performClick();
        assertFalse(notice.isShowing());
        // Mode 0 is MODE_PRIVATE, and the default is false, so this passes only if the click
        // stored true.
        assertTrue(main.getSharedPreferences("kenaiya", 0).getBoolean("isAgree", false));
        assertFalse(main.isFinishing());
    }

    @Test
    public void refusingClosesTheActivity() {
        notice.findViewById(R.id.dont_argee_regsiter).performClick();
        assertTrue(main.isFinishing());
        // Refusing finishes the activity without storing an agreement, so the flag still reads as
        // its false default.
        assertFalse(main.getSharedPreferences("kenaiya", 0).getBoolean("isAgree", false));
    }

    @Test
    public void eachAgreementLinkOpensItsPage() {
        TextView links = notice.findViewById(R.id.user_protocol);
        Spanned text = (Spanned) links.getText();
        // Both links sit in one TextView as ClickableSpans, and exactly two are expected.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[][] pages = {{"隐私协议", "pho/login/agreement"}, {"用户协议", "pho/login/agreement2"}};
        for (String[] page : pages) {
            // Starts from the first span and then takes the span whose covered text contains the
            // page's title, so each pass of the loop clicks the link for its own title.
            ClickableSpan span = spans[0];
            for (ClickableSpan s : spans) {
                if (text.subSequence(text.getSpanStart(s), text.getSpanEnd(s)).toString().contains(page[0])) span = s;
            }
            span.onClick(links);
            // getNextStartedActivity removes the intent it returns, so the second pass sees only
            // the intent started by the second click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(page[0], intent.getStringExtra("title"));
            assertEquals(HttpUrl.BaseUrl + page[1], intent.getStringExtra("url"));
        }
    }
}
