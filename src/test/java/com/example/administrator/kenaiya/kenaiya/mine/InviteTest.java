/*
 * Robolectric tests for inviting friends: the friend list, the invite screen with its QR poster,
 * and the sharing-promotion screen. Each test drives one activity, takes the next started intent
 * from its shadow, and builds the following activity from that intent, so the screens chain as
 * they would on a device. The seeded user is logged in before every test. Each screen waits with
 * await for the shop server's answers before anything is asserted.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;
import com.example.administrator.kenaiya.common.view.RefreshLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteTest extends ShopTestCase {

    /**
     * Runs before each test, so every screen below starts with the seeded user's session.
     */
    @Before
    public void login() {
        loginSeededUser();
    }

    /**
     * Reads a view's current text by id; the cast throws if the id names a view that is not a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Turns a QR bitmap back into text with ZXing. It copies the ARGB pixels row by row with
     * stride w into a luminance source, binarizes them, and decodes with PURE_BARCODE, which tells
     * the reader that the image holds only the code. It throws if no readable code is found, and
     * that fails the test.
     */
    private static String decode(Bitmap qr) throws Exception {
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new QRCodeReader().decode(bits, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    @Test
    public void friendsLeadToTheInvitePosterWhichIsSharedAndSaved() throws Exception {
        // The download URL carries the same invite code as the extra, and the QR assertion below
        // expects exactly this string back.
        String url = server.baseUrl() + "download?inv_code=KNY001";
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class,
                new Intent().putExtra("inviteCode", "KNY001").putExtra("downloadurl", url)).setup().get();
        // Advances the main looper's clock by one second, so main-thread work delayed within that
        // second runs before the wait on the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> text(friends, R.id.friend_num).equals("全部好友（共1人）"));
        // Builds row 0 straight from the adapter with no parent, so the check does not depend on
        // the ListView having laid out its children.
        View row = ((ListView) friends.findViewById(R.id.listView)).getAdapter().getView(0, null, null);
        assertEquals("新朋友", ((TextView) row.findViewById(R.id.type)).getText().toString());

        friends.findViewById(R.id.to_invite).performClick();
        // The invite screen is built from the intent the friend list started, so it receives that
        // intent's extras as it would on a device.
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
        assertEquals("KNY001", text(invite, R.id.invite_code));
        ImageView qr = invite.findViewById(R.id.invite_qrcode);
        // The QR drawable is set later than setup, so decoding it before it exists would fail on
        // null.
        await(() -> qr.getDrawable() != null);
        assertEquals(url, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        invite.findViewById(R.id.share_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The share intent carries the poster as EXTRA_STREAM; its Uri's last segment must match
        // the file written under tempFiles.
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        File[] poster = new File(Environment.getExternalStorageDirectory(), "Android/data/" + invite.getPackageName() + "/tempFiles").listFiles();
        // Relies on the tempFiles directory holding a single file, because listFiles returns files
        // in no defined order.
        assertEquals(poster[0].getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        assertTrue(poster[0].length() > 0);

        invite.findViewById(R.id.save_photo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Saving writes the poster into DCIM/Camera; the toast confirms it, and the check below
        // confirms the file is non-empty.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void aRefusedFriendsAnswerStopsTheRefreshAndLetsTheNextPageBeAskedAgain() throws Exception {
        // Built with no extras, since only the list and its refresh are under test here.
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> text(friends, R.id.friend_num).equals("全部好友（共1人）"));
        RefreshLayout refresh = friends.findViewById(R.id.refreshLayout);
        // The endpoint name tells the shared helper which answers to refuse; the test name states
        // what must follow: the refresh stops and the next page can be asked for again.
        refusedPagesAreAskedAgain(friends, refresh, "friend_list");
    }

    @Test
    public void sharingPromotionShowsTheCodeAndTheRules() throws Exception {
        SharingPromotionActivity share = Robolectric.buildActivity(SharingPromotionActivity.class,
                new Intent().putExtra("is_vip", "1")).setup().get();
        await(() -> text(share, R.id.RecommendationCode).equals("KNY001"));
        // Copy puts the shown recommendation code on the clipboard as the first item of the
        // primary clip.
        share.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("KNY001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // head_button opens the rules screen; its web text arrives later, which is why the test
        // awaits its opening words.
        share.findViewById(R.id.head_button).performClick();
        RechargeInstructionActivity rules = Robolectric.buildActivity(RechargeInstructionActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        await(() -> text(rules, R.id.webTv).startsWith("好友通过您的邀请码注册后"));
    }
}
