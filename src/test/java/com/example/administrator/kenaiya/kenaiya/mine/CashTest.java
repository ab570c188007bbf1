/*
 * Robolectric tests for withdrawing income. They cover uploading a payment-code image, either from
 * the account screen or from the withdrawal screen through a crop step, and submitting amounts
 * against a seeded balance of 120.00 with a 2.00 fee. The @Before method logs in the seeded user
 * and opens WalletActivity. From there, openCash starts CashActivity and waits for its balance
 * text. withdraw drives the three confirmation steps: the amount field, an alert dialog, then a
 * popup. picture writes a small PNG into external storage to serve as the chosen album image.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CashTest extends ShopTestCase {
    private WalletActivity wallet;

    @Before
    public void openTheWallet() {
        // The read permission and the mounted storage state are set before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginSeededUser();
        wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
    }

    private CashActivity openCash() throws Exception {
        wallet.findViewById(R.id.Cash).performClick();
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        TextView balance = cash.findViewById(R.id.balance);
        // Tests start only after the balance line shows its fixed prefix, meaning the server's
        // amount has been filled in.
        await(() -> balance.getText().toString().startsWith("当前可提现金额¥"));
        return cash;
    }

    /** A small picture in the album. */
    private static File picture(String name) throws Exception {
        // The file goes under external storage, so a Uri made from it points at a decodable image.
        File image = new File(Environment.getExternalStorageDirectory(), name);
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", image);
        return image;
    }

    /** Types the amount, confirms in the dialog and in the popup. */
    private void withdraw(CashActivity cash, String amount) {
        ((EditText) cash.findViewById(R.id.Cashwithdrawalamount)).setText(amount);
        cash.findViewById(R.id.commit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's button, so the popup exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.yes).performClick();
    }

    @Test
    public void payCodeUploadedInTheAccountShowsAndWithdrawalLowersTheBalance() throws Exception {
        wallet.findViewById(R.id.account).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        account.findViewById(R.id.addImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.avatar_gallery).performClick();
        // The gallery option starts an ACTION_PICK request for a result, which is answered below
        // with a file Uri.
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(account).receiveResult(pick, AccountActivity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("code.png"))));
        // The dialog shown during the upload is captured and awaited until it closes, which marks
        // the end of the upload.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());

        CashActivity cash = openCash();
        ImageView code = cash.findViewById(R.id.oneImage);
        await(() -> code.getDrawable() != null);
        // Withdrawing 20 from 120.00 with the 2.00 fee leaves 98.00, which the reopened wallet
        // must show.
        assertEquals("当前可提现金额¥120.00", ((TextView) cash.findViewById(R.id.balance)).getText().toString());
        withdraw(cash, "20");
        await(cash::isFinishing);
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());

        // A fresh WalletActivity loads the amount again from the server.
        WalletActivity again = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView amount = again.findViewById(R.id.amou);
        await(() -> amount.getText().toString().equals("98.00"));
    }

    @Test
    public void moreThanTheBalanceIsRefusedWithItsMessage() throws Exception {
        CashActivity cash = openCash();
        TextView note = cash.findViewById(R.id.moneyText);
        // The fee note arrives with the server's data, so it is awaited before withdrawing.
        await(() -> note.getText().toString().contains("手续费2.00"));
        // 200 exceeds the 120.00 balance and is refused with a toast read at once.
        withdraw(cash, "200");
        assertEquals("余额不足!", ShadowToast.getTextOfLatestToast());
        // 119 fits the balance, but 119 plus the 2.00 fee is 121.00. The server refuses it with a
        // message that names the fee, the popup closes and the screen stays open.
        withdraw(cash, "119");
        await(() -> "收益余额不足（含手续费2.00）".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(cash.isFinishing());
    }

    @Test
    public void payCodeIsUploadedFromTheWithdrawalScreenThroughTheCrop() throws Exception {
        CashActivity cash = openCash();
        ImageView code = cash.findViewById(R.id.oneImage);
        cash.findViewById(R.id.addImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.avatar_gallery).performClick();
        Intent pick = shadowOf(cash).getNextStartedActivityForResult().intent;
        // After the pick, the screen starts a crop request on the chosen image instead of
        // uploading straight away.
        shadowOf(cash).receiveResult(pick, CashActivity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album.png"))));
        Intent crop = shadowOf(cash).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent names its output file in EXTRA_OUTPUT. The test writes a 25 by 25 JPEG
        // there itself, as a crop app would, and then reports success.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(25, 25, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(cash).receiveResult(crop, CashActivity.RESULT_OK, new Intent());
        await(() -> code.getDrawable() != null);
    }
}
