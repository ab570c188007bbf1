/*
 * Checks the profile screen (PersonalDataActivity) for the logged-in user through three edits. One
 * picks an album picture, which is cropped, uploaded and then shown by Glide from a server URL.
 * The other two change the nickname in NickActivity and the phone number in UpdatePhoneActivity,
 * which needs a code read back from the server. The @Before step waits until the profile shows its
 * loaded name. Each edit is checked again on the profile after controller.pause().resume(), which
 * the tests rely on to refetch the data.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalDataActivityTest extends ShopTestCase {
    /**
     * Kept so a test can pause and resume the same profile screen after a sub-screen finishes.
     */
    private ActivityController<PersonalDataActivity> controller;
    private PersonalDataActivity activity;

    /** The URL of the picture Glide has finished loading into the view, or null. */
    static String avatarUrl(ImageView view) throws Exception {
        // Glide keeps its request in the view's tag. Any other tag, or a request that has not
        // completed, counts as "nothing shown yet".
        Object request = view.getTag();
        if (!(request instanceof GenericRequest) || !((GenericRequest) request).isComplete()) return null;
        // The model field is private and holds what was asked to be loaded, here the picture URL.
        // Reflection is the only way to read it; a null model comes back as "null".
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Before
    public void openProfile() throws Exception {
        loginSeededUser();
        controller = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        activity = controller.get();
        // Every test starts from a profile whose data has already arrived.
        await(() -> shown(R.id.user_name).equals("演示用户"));
    }

    private <T extends Activity> T follow(int id, Class<T> screen) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails early if the tap opened a different screen. The screen is then built from that
        // same intent so it receives the extras.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aPictureFromTheAlbumIsCroppedCompressedUploadedAndShown() throws Exception {
        // Grants the read permission and marks storage as mounted before the tap, so the gallery
        // path is taken rather than a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final ImageView head = activity.findViewById(R.id.head_img);
        activity.findViewById(R.id.head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.avatar_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Writes a real 60×40 red PNG to the cache, so the Uri handed back from the picker points
        // at a readable file.
        File picture = new File(activity.getCacheDir(), "album.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffff0000);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Answering the pick request is what makes the screen start the crop request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(crop.intent.getData().getPath().endsWith("/album.png"));
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the role of the cropper by copying the picture to the EXTRA_OUTPUT path that the
        // screen asked the crop result to be written to.
        Files.copy(picture.toPath(), new File(output.getPath()).toPath());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Only a URL under the server's "up/" path counts, so a local preview of the file does not
        // satisfy the wait.
        await(() -> avatarUrl(head) != null && avatarUrl(head).startsWith(server.baseUrl() + "up/"));
        // The avatar choice dialog must be dismissed once the upload is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theNicknameChanges() throws Exception {
        NickActivity nick = follow(R.id.nick, NickActivity.class);
        EditText text = nick.findViewById(R.id.text);
        // The nickname field opens filled with the current name.
        assertEquals("演示用户", text.getText().toString());
        text.setText("小明_2");
        nick.findViewById(R.id.head_button).performClick();
        await(nick::isFinishing);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        await(() -> shown(R.id.user_name).equals("小明_2"));
    }

    @Test
    public void thePhoneChangesWithTheCodeSentToTheNewNumber() throws Exception {
        UpdatePhoneActivity phone = follow(R.id.updatePhone, UpdatePhoneActivity.class);
        ((EditText) phone.findViewById(R.id.phoneEdit)).setText("13900000123");
        phone.findViewById(R.id.getCode).performClick();
        // The code exists on the server only after the send request reaches it, so the test waits
        // before reading it back.
        await(() -> server.lastCode("13900000123") != null);
        EditText code = phone.findViewById(R.id.setCode);
        // A wrong code must raise "验证码错误" and leave the screen open. Only the real code finishes
        // it.
        code.setText("x");
        phone.findViewById(R.id.commit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());
        code.setText(server.lastCode("13900000123"));
        phone.findViewById(R.id.commit).performClick();
        await(phone::isFinishing);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        await(() -> shown(R.id.mobile).equals("13900000123"));
    }
}
