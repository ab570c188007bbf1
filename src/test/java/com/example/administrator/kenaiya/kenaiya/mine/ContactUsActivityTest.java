/*
 * Checks that ContactUsActivity, opened without logging in, lists the two service contacts from
 * the test server. It also checks that a row's text can be copied to the clipboard through the
 * text view's own copy action.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ContactUsActivityTest extends ShopTestCase {

    @Test
    public void theServiceContactsAreListedWithoutLoginAndOneCanBeCopied() throws Exception {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.contact_us_list);
        // Rows appear only after the server answers, so the test waits for both children.
        await(() -> list.getChildCount() == 2);
        TextView first = list.getChildAt(0).findViewById(R.id.content);
        assertEquals("客服热线：400-000-0001", first.getText().toString());
        TextView second = list.getChildAt(1).findViewById(R.id.content);
        assertEquals("售后专员：13900000009", second.getText().toString());

        // Selecting all of the text before the copy action puts the whole line on the clipboard.
        Selection.selectAll((Spannable) second.getText());
        second.onTextContextMenuItem(android.R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("售后专员：13900000009", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
