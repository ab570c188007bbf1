/*
 * Robolectric tests for filing a refund on seeded order 108 through AfterSaleActivity: choosing a
 * reason, adding a photo from the image picker, and submitting. The first test follows the whole
 * path and then reads the order back from the test server with the post helper from
 * MyOrderActivityTest. The second stops the server before submitting, to check the failure path.
 * Both write a small PNG into the cache directory as the photo and mark external storage as
 * mounted before opening the screen.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.ShopTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.example.administrator.kenaiya.kenaiya.mine.MyOrderActivityTest.awaitToast;
import static com.example.administrator.kenaiya.kenaiya.mine.MyOrderActivityTest.popup;
import static com.example.administrator.kenaiya.kenaiya.mine.MyOrderActivityTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AfterSaleActivityTest extends ShopTestCase {
    @Test
    public void refundWithAPhotoIsSentAndTheOrderShowsItsRefundState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(app.getCacheDir(), "photo.png");
        // ImageIO writes a real 40 by 30 pixel PNG, used as the chosen photo.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        loginSeededUser();
        AfterSaleActivity a = Robolectric.buildActivity(AfterSaleActivity.class, new Intent().putExtra("order_id", "108")).setup().get();
        TextView reason = a.findViewById(R.id.text1);
        // The reason label fills in asynchronously, so waiting for its first value shows the
        // screen has loaded the order.
        await(() -> reason.getText().toString().equals("质量问题"));
        a.findViewById(R.id.refund_yuanyin_li).performClick();
        ((ListView) popup(R.id.afterlv)).performItemClick(null, 1, 1);
        assertEquals("发错货", reason.getText().toString());
        a.findViewById(R.id.tuihuo2).performClick();
        ((EditText) a.findViewById(R.id.contented)).setText("颜色不对");

        GridView photos = a.findViewById(R.id.gridview);
        // Tapping the first cell while no photo is chosen opens the source dialog, where the
        // gallery option starts the picker for a result.
        photos.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.avatar_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker answers with select_result, a list of file paths, here holding one path.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // One chosen photo brings the grid to two cells.
        assertEquals(2, photos.getAdapter().getCount());

        a.findViewById(R.id.ok_tv).performClick();
        awaitToast("成功");
        assertTrue(a.isFinishing());
        // Reading the order back from the server confirms what was sent, not just what the screen
        // showed.
        JSONObject order = post(server, "pho/order/ore_det", "order_id", "108").getJSONObject("data");
        // Joining the three fields lets one assertion show all of them on failure: status 5,
        // refund_status 1 and refund_type 2.
        assertEquals("5 1 2", order.getString("status") + " " + order.getString("refund_status") + " " + order.getInt("refund_type"));
        // The stored reason is the chosen reason and the typed text, joined by a full-width colon.
        assertEquals("发错货：颜色不对", order.getString("refund_reason"));
    }

    @Test
    public void refundWithAPhotoThatCannotBeSentSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(app.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        loginSeededUser();
        AfterSaleActivity a = Robolectric.buildActivity(AfterSaleActivity.class, new Intent().putExtra("order_id", "108")).setup().get();
        TextView reason = a.findViewById(R.id.text1);
        await(() -> reason.getText().toString().equals("质量问题"));
        ((GridView) a.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // Calling onActivityResult directly with request code 2 hands over the photo without the
        // dialog and picker steps of the first test.
        a.onActivityResult(2, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Stopping the server makes the submit request fail. The network-error toast must then
        // appear, and the loading dialog must be closed.
        server.stop();
        a.findViewById(R.id.ok_tv).performClick();
        awaitToast("网络错误，请稍后再试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
