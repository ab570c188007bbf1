/*
 * Shows the user's profile (name, mobile and avatar) and lets the user replace the avatar from the
 * gallery or the camera. A chooser dialog calls back isChoose, which asks for permissions and
 * starts the gallery or the camera. Each result comes back through onActivityResult, which sends
 * the image to the system crop screen; the cropped file is then compressed, Base64-encoded and
 * uploaded through the presenter. success reloads the profile, and setData fills the views.
 * imageUri and cropImageUri are set when a step starts and read when its result arrives, so the
 * steps must run in this order.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.dialog.MineAvatarDialog;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.util.AppUtils;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.common.util.Loading;
import com.example.administrator.kenaiya.common.util.PicUtils;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.PersonalDataPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PersonalDataActivity extends BaseActivity implements MineAvatarDialog.BackChoose {
    /**
     * These six fields are filled by ButterKnife.inject in initView and are null until it has run.
     */
    @InjectView(R.id.head_img)
    ImageView head_img;
    @InjectView(R.id.user_name)
    TextView user_name;
    @InjectView(R.id.mobile)
    TextView mobile;
    @InjectView(R.id.head)
    LinearLayout head;
    @InjectView(R.id.updatePhone)
    LinearLayout updatePhone;
    @InjectView(R.id.nick)
    LinearLayout nick;

    /* * 请求识别码 **/
    private static final int PHOTO_REQUEST_CAREMA = 1;
    /**
     * The three request codes must stay distinct, because onActivityResult tells camera, gallery
     * and crop results apart only by these numbers.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    /* 头像名称 */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * The camera writes to fileUri and the crop screen writes to fileCropUri; both sit at the root
     * of external storage and are reused on every attempt.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /* 头像文件 */
    private Uri imageUri;
    /**
     * imageUri is set in camera() and read again when the camera result arrives; cropImageUri is
     * set before each crop and read once the crop is done.
     */
    private Uri cropImageUri;

    private PersonalDataPresenter personalDataPresenter;

    /**
     * Created only when an avatar upload starts, so dismiss() relies on an upload having begun.
     */
    private Loading loading;

    /**
     * Called when an upload fails and from success() when it completes.
     */
    public void dismiss() {
        loading.dismiss();
    }

    /**
     * 裁剪图片的实现方法
     */
    private void crop(Uri imageUri, Uri cropImageUri) {
        // Asks for a square crop (aspect 1:1) scaled to 250 by 250 JPEG. With return-data false,
        // the result is written to cropImageUri rather than returned in the Intent, so the crop
        // branch reads that file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android 7.0 and later the input is a FileProvider content URI, and the crop app
            // needs this read grant to open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 图片回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs each result as the request code and result code, for example "3----" followed by
        // the result code for a crop.
        Log.e("requestCode",requestCode+"----"+resultCode);
        /** 图库回调 **/
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode != RESULT_CANCELED) {
            // Gallery result: picking needs mounted storage, because the crop output goes to
            // fileCropUri there.
            if (hasSdcard()) {
                cropImageUri = Uri.fromFile(fileCropUri);
                // PicUtils.getPath turns the picked URI into a file path. On 7.0 and later that
                // path is wrapped again as a FileProvider URI whose authority is the package name
                // plus ".fileprovider".
                String realPath=PicUtils.getPath(PersonalDataActivity.this, data.getData());
                Uri newUri = Uri.parse(realPath);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                    newUri = FileProvider.getUriForFile(PersonalDataActivity.this, AppUtils.getPackageName(PersonalDataActivity.this) + ".fileprovider", new File(newUri.getPath()));
                }
                // Deletes a crop left from an earlier attempt before the crop app writes a new
                // one.
                File file = new File(cropImageUri.getPath());
                if(file.exists()){
                    file.delete();
                }
                crop(newUri, cropImageUri);
            } else {
                Toast.makeText(this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA && resultCode != RESULT_CANCELED) {
            // Camera result: imageUri, set in camera(), already points at the captured photo, and
            // on 7.0 and later it is a FileProvider URI.
            cropImageUri = Uri.fromFile(fileCropUri);
            File file = new File(imageUri.toString());
            if(file.exists()){
                file.delete();
            }
            crop(imageUri, cropImageUri);

        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode != RESULT_CANCELED) {
            // Crop result: the upload runs only if the crop screen returned an Intent.
            if (data != null) {
                // Returns null if compression left no file. In that case FileInputStream throws
                // inside encodeBase64File, and the catch below closes the loading dialog.
                File file=getBitmapFromUri(cropImageUri);
                //上传头像图片到服务器
                loading = new Loading(this, R.style.CustomDialog);
                loading.show();
                try {
                    // The request body is the token body from VolleyUtil plus the Base64 image
                    // under "logo" and type "0".
                    JSONObject jsonObject = VolleyUtil.bodyToken(this);
                    jsonObject.put("logo", encodeBase64File(file));
                    jsonObject.put("type", "0");
                    //请求Api
                    personalDataPresenter.mbMem_logofile(this, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Closes the loading dialog on failure so it does not stay on screen.
                    dismiss();
                }
            }
            try{
                // Removes the original camera photo once the crop result is handled, whether or
                // not the upload started.
                fileUri.delete();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Passed on to the base class after this activity's own handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /* * 图片转成string **/
    public String encodeBase64File(File file) throws Exception {
        // Reads the whole file into a buffer of its length with a single read. Base64.DEFAULT
        // wraps the output into lines, and every 3 input bytes become 4 characters, so a
        // 3,000-byte image gives 4,000 characters plus line breaks.
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * Runs after an avatar upload: closes the loading dialog, then fetches the profile again so
     * the new avatar is shown.
     */
    public void success() {
        dismiss();
        personalDataPresenter.user(this, VolleyUtil.bodyToken(this));
    }

    /**
     * 判断sdcard是否被挂载
     */
    private boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED; read-only or removed storage counts as no card.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void isChoose(boolean yes) {
        // Called from MineAvatarDialog: true picks from the gallery, false takes a photo.
        if (yes) {
            gallery();
        } else {
            camera();
        }
    }

    public void gallery() {
        // The gallery needs only read access to storage. The picker starts only after the
        // permission is granted; if it is denied, a toast is shown and nothing starts.
        String[] requestPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(this, requestPermissions, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                Intent picture = new Intent(Intent.ACTION_PICK);
                picture.setType("image/*");
                startActivityForResult(picture, PHOTO_REQUEST_GALLERY);
            }

            @Override
            public void denied() {
                Toast.makeText(PersonalDataActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void camera() {
        // The camera needs both CAMERA and storage read permission. Both go through the same
        // granted and denied callbacks.
        String[] requestPermissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(this, requestPermissions, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                // 激活相机
                if (hasSdcard()) {
                    imageUri = Uri.fromFile(fileUri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                        imageUri = FileProvider.getUriForFile(PersonalDataActivity.this, AppUtils.getPackageName(PersonalDataActivity.this) + ".fileprovider", fileUri);
                    }
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CAREMA
                    startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
                } else {
                    Toast.makeText(PersonalDataActivity.this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
                    Log.e("asd", "设备没有SD卡");
                }
            }

            @Override
            public void denied() {
                Toast.makeText(PersonalDataActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile on each return to this screen, so changes made in NickActivity or
        // UpdatePhoneActivity show up.
        personalDataPresenter.user(this, VolleyUtil.bodyToken(this));
    }

    private File getBitmapFromUri(Uri source) {
        // Compresses the cropped image into a timestamped ".png" path built from getFilesDir(),
        // then deletes the external crop file only if the compressed file exists.
        String fName = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date());

        PicUtils.compress(this.getRealFilePath(source), this.getFilesDir() + fName + "_" + ".png");
        File file = new File(this.getFilesDir() + fName + "_" + ".png");
        // 压缩返回时文件已写好；没有写成时不再等待，交给调用方
        while (true) {
            // Both branches return, so the loop body runs only once.
            if (!file.exists()) {
                return null;
            } else {
                File cropFile = new File(cropImageUri.getPath());
                if(cropFile.exists()){
                    cropFile.delete();
                }
                return file;
            }
        }
    }

    /**
     * Try to return the absolute file path from the given Uri
     *
     * @param contentUri
     * @return the file path or null
     */
    public String getRealFilePath(Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String res = null;
        String scheme = contentUri.getScheme();
        if (scheme == null) {
            res = contentUri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            res = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The cursor is closed after reading the first row, whether or not that row held the
            // column.
            Cursor cursor = this.getContentResolver().query(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        res = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return res;
    }

    @Override
    protected void initData() {
        // Uses the views and presenter from initView, so initView must run first.
        setText6_0();
        setTitle("我的资料");

        personalDataPresenter.user(this, VolleyUtil.bodyToken(this));

        // The avatar and its surrounding row open the same chooser, which reports the choice back
        // through isChoose.
        head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineAvatarDialog mineAvatarDialog = new MineAvatarDialog(PersonalDataActivity.this, R.style.Dialog);
                mineAvatarDialog.getWindow().setGravity(Gravity.CENTER);
                mineAvatarDialog.show();
                mineAvatarDialog.getChoose(PersonalDataActivity.this);
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineAvatarDialog mineAvatarDialog = new MineAvatarDialog(PersonalDataActivity.this, R.style.Dialog);
                mineAvatarDialog.getWindow().setGravity(Gravity.CENTER);
                mineAvatarDialog.show();
                mineAvatarDialog.getChoose(PersonalDataActivity.this);
            }
        });

        updatePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalDataActivity.this, UpdatePhoneActivity.class));
            }
        });
        nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes the displayed name, trimmed, to NickActivity under the key "nick".
                intent.putExtra("nick", user_name.getText().toString().trim());
                intent.setClass(PersonalDataActivity.this, NickActivity.class);
                startActivity(intent);
            }
        });
    }

    public void setData(JSONObject object) {
        // Expects the profile JSON to contain "user_name", "mobile" and "head_img"; the head_img
        // value is loaded into the avatar view by Glide.
        user_name.setText("" + Status.text(object, "user_name"));
        mobile.setText("" + Status.text(object, "mobile"));
        GlideUtil.glideLoader(this, "" + Status.text(object, "head_img"), head_img);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued Volley requests tagged "to" and "updateHeadPath" once the screen is no
        // longer visible.
        MutualApplication.getRequestQueue().cancelAll("to");
        MutualApplication.getRequestQueue().cancelAll("updateHeadPath");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initView() {
        // Injection runs through the generated ViewInjector. The presenter is then created and
        // attached to this activity, and is detached again in onDestroy.
        ButterKnife.inject(this);
        personalDataPresenter = new PersonalDataPresenter();
        if (personalDataPresenter != null) {
            personalDataPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the presenter so it no longer refers to this destroyed activity.
        if (personalDataPresenter != null) {
            personalDataPresenter.detachView();
        }
    }


}
