/*
 * Lets the user view and replace a payment-code image. Each resume asks AccountPresenter.pay_code
 * for the current record, and setData loads its "img" into oneImage. A tap opens MineAvatarDialog,
 * whose choice comes back through isChoose to start a gallery pick or a camera capture.
 * onActivityResult compresses the result into app storage, Base64-encodes it and posts it through
 * mbMem_logofile; success then reloads pay_code.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.dialog.MineAvatarDialog;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.util.AppUtils;
import com.example.administrator.kenaiya.common.util.BitMap;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.common.util.Loading;
import com.example.administrator.kenaiya.common.util.PicUtils;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.AccountPresenter;

import java.io.File;

import org.json.JSONObject;

/**
 * 收款账户: shows the user's payment code image (pay_code "img") and uploads a new one as type "1".
 */
public class AccountActivity extends BaseActivity implements MineAvatarDialog.BackChoose {
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int PHOTO_REQUEST_CAREMA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private ImageView oneImage;
    private TextView addImage;
    /**
     * The camera writes here, overwriting the last capture, and onActivityResult reads this same
     * path back.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private Loading loading;
    private AccountPresenter accountPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        oneImage = findViewById(R.id.oneImage);
        addImage = findViewById(R.id.addImage);
        accountPresenter = new AccountPresenter();
        if (accountPresenter != null) {
            accountPresenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("收款账户");
        loading = new Loading(this, R.style.CustomDialog);
        // One listener serves both views, so the image and the add label open the same chooser.
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineAvatarDialog dialog = new MineAvatarDialog(AccountActivity.this, R.style.Dialog);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                // Registering the activity lets the dialog report the choice through isChoose.
                dialog.getChoose(AccountActivity.this);
            }
        };
        oneImage.setOnClickListener(choose);
        addImage.setOnClickListener(choose);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on resume also runs after returning from the picker or the camera.
        accountPresenter.pay_code(this, VolleyUtil.bodyToken(this));
    }

    public void setData(JSONObject data) {
        GlideUtil.image(this, "" + Status.text(data, "img"), oneImage);
    }

    public void success() {
        dismiss();
        accountPresenter.pay_code(this, VolleyUtil.bodyToken(this));
    }

    public void dismiss() {
        loading.dismiss();
    }

    @Override
    public void isChoose(boolean boo) {
        // true starts a gallery pick; false starts the camera, which also needs the CAMERA
        // permission.
        if (boo) {
            requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
                @Override
                public void granted() {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                }

                @Override
                public void denied() {
                    Toast.makeText(AccountActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
                @Override
                public void granted() {
                    Uri imageUri = Uri.fromFile(fileUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(AccountActivity.this, AppUtils.getPackageName(AccountActivity.this) + ".fileprovider", fileUri);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
                }

                @Override
                public void denied() {
                    Toast.makeText(AccountActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns a non-OK code, which leaves nothing to upload.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        // A gallery result carries the chosen URI in data, while a camera result has no data
        // because the image is already at fileUri.
        if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
            path = PicUtils.getPath(this, data.getData());
        } else if (requestCode == PHOTO_REQUEST_CAREMA) {
            path = fileUri.getPath();
        }
        if (path == null) {
            return;
        }
        // compressed into app storage, then sent whole as Base64
        File file = new File(getFilesDir(), "pay_code.png");
        file.delete();
        PicUtils.compress(path, file.getPath());
        // The dialog stays up until the presenter calls success or dismiss, or until the catch
        // below hides it.
        loading.show();
        try {
            JSONObject jsonObject = VolleyUtil.bodyToken(this);
            jsonObject.put("logo", BitMap.encodeBase64File(file.getPath()));
            jsonObject.put("type", "1");
            accountPresenter.mbMem_logofile(this, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("to");
        MutualApplication.getRequestQueue().cancelAll("updateHeadPath");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (accountPresenter != null) {
            // Clears the presenter's view reference so a late reply does not reach a destroyed
            // activity.
            accountPresenter.detachView();
        }
    }
}
