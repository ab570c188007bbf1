/*
 * Withdrawal screen. It shows the withdrawable amount and the fee note, and sends a withdrawal
 * once the user confirms twice: first in an alert dialog, then in a full-screen popup. It also
 * lets the user pick an image from the gallery or camera; the image is cropped, compressed,
 * Base64-encoded and uploaded through CashPresenter. The presenter calls back into
 * setWithdrawable, setData, success, successto and dismiss. Image handling is a chain of activity
 * results keyed by the three request codes, and it uses the shared fileUri, fileCropUri, imageUri
 * and cropImageUri fields between steps.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.bean.UserInfoBean;
import com.example.administrator.kenaiya.common.dialog.MineAvatarDialog;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.okgo.DialogCallback;
import com.example.administrator.kenaiya.common.toast.ToastFinishUtil;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.AppUtils;
import com.example.administrator.kenaiya.common.util.CashierInputFilter;
import com.example.administrator.kenaiya.common.util.GlideUtil;
import com.example.administrator.kenaiya.common.util.Loading;
import com.example.administrator.kenaiya.common.util.MathUtil;
import com.example.administrator.kenaiya.common.util.PicUtils;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.mine.presenter.CashPresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CashActivity extends BaseActivity implements MineAvatarDialog.BackChoose {

    @InjectView(R.id.Cashwithdrawalamount)
    EditText Cashwithdrawalamount;
    @InjectView(R.id.balance)
    TextView balance;
    @InjectView(R.id.commit)
    TextView commit;
    @InjectView(R.id.moneyText)
    TextView moneyText;

    /**
     * Request codes that onActivityResult uses to tell the gallery, camera and crop results apart.
     */
    private static final int PHOTO_REQUEST_CAREMA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    @InjectView(R.id.oneImage)
    ImageView head_img;
    @InjectView(R.id.addImage)
    TextView head;
    /**
     * Both scratch files sit at fixed paths in the external storage root and are reused by every
     * capture and crop.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private Uri cropImageUri, imageUri;
    private Loading loading;
    private CashPresenter cashPresenter;
    /**
     * Holds the withdrawable amount stored by setWithdrawable. Until that arrives, the balance
     * check in the popup compares against "0".
     */
    private String maxPrice = "0";

    /**
     * Closes both the loading dialog and the confirmation popup. It relies on initData having
     * created both of them.
     */
    public void dismiss() {
        loading.dismiss();
        popupWindow.dismiss();
    }

    /*
    * 获取金额
    * */
    private void getUserInfo() {
        String url = "https://203.0.113.10:8002/pho/member/index";
        // Sends the stored token and, on a success code, fills in the fee note from the returned
        // price. Any other outcome leaves the note unchanged.
        OkGo.<UserInfoBean>post(url)
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .execute(new DialogCallback<UserInfoBean>(CashActivity.this) {
                    @Override
                    public void onSuccess(Response<UserInfoBean> response) {
                        if (Status.SUCCESS == response.body().getCode()) {
                            moneyText.setText("注：提现会收取手续费" + response.body().getData().getPrice() + "，在余额中扣除，余额不足不予提现。");
                        }
                    }
                });
    }

    /**
     * Launches the system crop activity. On Android N and later the input is a FileProvider
     * content URI, so read permission is granted to the cropper. The result is a 1:1, 250x250 JPEG
     * written to outUri, not returned in the intent (return-data is false). It comes back under
     * PHOTO_REQUEST_CUT.
     */
    private void crop(Uri inUri, Uri outUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(inUri, "image/*");
        intent.putExtra("crop", "true");
        //是否保留比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("scale", true);//黑边
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("requestCode", requestCode + "----" + resultCode);
        // Any result other than RESULT_CANCELED is accepted at each stage.
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode != RESULT_CANCELED) {
            if (hasSdcard()) {
                cropImageUri = Uri.fromFile(fileCropUri);
                // The picked item is resolved to a file path, then rewrapped as a FileProvider URI
                // on N and later so the cropper can read it. The previous crop output is deleted
                // first, so a stale image cannot be uploaded.
                Uri newUri = Uri.parse(PicUtils.getPath(this, data.getData()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    newUri = FileProvider.getUriForFile(this, AppUtils.getPackageName(this) + ".fileprovider", new File(newUri.getPath()));
                }
                File file = new File(cropImageUri.getPath());
                if (file.exists()) {
                    file.delete();
                }
                crop(newUri, cropImageUri);
            } else {
                Toast.makeText(this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA && resultCode != RESULT_CANCELED) {
            // The camera wrote its photo to fileUri through imageUri, and that photo is handed
            // straight to the cropper.
            cropImageUri = Uri.fromFile(fileCropUri);
            File file = new File(imageUri.toString());
            if (file.exists()) {
                file.delete();
            }
            crop(imageUri, cropImageUri);
        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode != RESULT_CANCELED) {
            // The cropped image is read from cropImageUri, not from data. If compression produced
            // no file, avatarFile is null, the encoding throws, and the catch dismisses the
            // loading dialog.
            if (data != null) {
                File avatarFile = getBitmapFromUri(cropImageUri);
                loading = new Loading(this, R.style.CustomDialog);
                loading.show();
                //上传头像
                try {
                    JSONObject jsonObject = VolleyUtil.bodyToken(this);
                    jsonObject.put("logo", encodeBase64File(avatarFile));
                    jsonObject.put("type", "1");
                    cashPresenter.mbMem_logofile(this, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    loading.dismiss();
                }
            }
            try {
                //中间文件清空
                fileUri.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the whole file into a buffer sized to its length and encodes it. Base64.DEFAULT wraps
     * the output with line breaks.
     */
    public String encodeBase64File(File file) throws Exception {
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    public void success() {
        dismiss();

        // After a successful presenter call, both screen requests are issued again so the
        // displayed values are refreshed.
        cashPresenter.pay_code(this, VolleyUtil.bodyToken(this));
        cashPresenter.user(this, VolleyUtil.bodyToken(this));
    }

    public void successto() {
        dismiss();
        // Shows the confirmation of a successful withdrawal through ToastFinishUtil.
        ToastFinishUtil.getInstance(this).setMessage("提现申请成功");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // These requests also run on every resume, which includes returning from the gallery,
        // camera and crop activities.
        cashPresenter.pay_code(this, VolleyUtil.bodyToken(this));
        cashPresenter.user(this, VolleyUtil.bodyToken(this));
    }

    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void isChoose(boolean boo) {
        if (boo) {
            gallery();
        } else {
            camera();
        }
    }

    public void gallery() {
        // Only the storage read permission is requested before the picker is opened. On denial, a
        // toast is shown and nothing is launched.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(this, permissions, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }

            @Override
            public void denied() {
                Toast.makeText(CashActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void camera() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(this, permissions, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                if (hasSdcard()) {
                    imageUri = Uri.fromFile(fileUri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(
                                CashActivity.this,
                                AppUtils.getPackageName(CashActivity.this) + ".fileprovider",
                                fileUri);
                    }
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
                } else {
                    Toast.makeText(CashActivity.this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
                    Log.e("asd", "设备没有SD卡");
                }
            }

            @Override
            public void denied() {
                Toast.makeText(CashActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
            }
        });
    }

    private File getBitmapFromUri(Uri uri) {
        // The name is a timestamp in 12-hour format (hh), so two captures 12 hours apart with the
        // same minute and second would produce the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_hhmmss");
        Date date = new Date(System.currentTimeMillis());
        String time = format.format(date);
        String path = getRealFilePath(uri);
        // The cropped file is compressed into a new file under the files-directory path. The crop
        // output is deleted only after that file is confirmed to exist.
        PicUtils.compress(path, getFilesDir() + time + "_.png");

        File newFile = new File(getFilesDir() + time + "_.png");
        // compress has written the file before it returns; if it could not, there is nothing to upload
        if (!newFile.exists()) {
            return null;
        }
        File oldFile = new File(cropImageUri.getPath());
        if (oldFile.exists()) {
            oldFile.delete();
        }
        return newFile;
    }

    /**
     * Turns a URI into a file path. A URI with no scheme or a file scheme yields its path. A
     * content URI is queried for the media DATA column. It returns null when the URI is null, the
     * query returns nothing, or the column is missing.
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("提现");
        // The presenter must already be attached by initView, and init() must run before the
        // submit button can show the popup.
        cashPresenter.pay_code(this, VolleyUtil.bodyToken(this));
        cashPresenter.user(this, VolleyUtil.bodyToken(this));
        init();
        getUserInfo();
        loading = new Loading(this, R.style.CustomDialog);
        InputFilter[] filters = {new CashierInputFilter()};
        // CashierInputFilter restricts what can be typed into the amount field.
        Cashwithdrawalamount.setFilters(filters);
        // Submitting takes two confirmations: the alert dialog's positive button opens the popup,
        // and only the popup's yes button sends the withdrawal.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CashActivity.this);
                builder.setMessage("是否确认发起提现?");
                builder.setTitle("提示");
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CashActivity.this.popupWindowShow();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();

            }
        });

        // The avatar image and the label next to it open the same chooser. getChoose registers
        // this activity, so the choice arrives in isChoose.
        head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineAvatarDialog dialog;
                dialog = new MineAvatarDialog(CashActivity.this, R.style.Dialog);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                dialog.getChoose(CashActivity.this);
            }
        });

        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineAvatarDialog dialog;
                dialog = new MineAvatarDialog(CashActivity.this, R.style.Dialog);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                dialog.getChoose(CashActivity.this);
            }
        });
    }

    private PopupWindow popupWindow;
    private View popupWindowView;

    public void popupWindowShow() {
        // Dims the activity to 60% opacity while the popup is showing; the dismiss listener
        // restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        // A background drawable together with focusable lets the popup receive the back key and
        // close.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    private void init() {
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.view_popup_cash, null);
        // The popup is created once with match-parent size and reused by every popupWindowShow
        // call.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView no = popupWindowView.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        TextView yes = popupWindowView.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered amount is checked against maxPrice with MathUtil.sub, and a negative
                // result is reported as an insufficient balance. The request itself sends the
                // trimmed text.
                if (MathUtil.sub(maxPrice, Cashwithdrawalamount.getText().toString()) < 0) {
                    ToastUtil.getInstance(CashActivity.this).setMessage("余额不足!");
                } else {
                    // The loading dialog stays up until the presenter calls dismiss or successto.
                    loading.show();
                    try {
                        JSONObject jsonObject = VolleyUtil.bodyToken(CashActivity.this);
                        jsonObject.put("price", Cashwithdrawalamount.getText().toString().trim());
                        cashPresenter.withdraw(CashActivity.this, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setWithdrawable(JSONObject jsonObject) {
        // The same point value is shown in the label and kept in maxPrice for the popup's check.
        balance.setText("当前可提现金额¥" + Status.text(jsonObject, "point"));
        maxPrice = Status.text(jsonObject, "point");
    }

    public void setData(JSONObject data) {
        // The returned img value is passed to GlideUtil as a string to load into the avatar view.
        GlideUtil.image(CashActivity.this, "" + Status.text(data, "img"), head_img);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the tagged requests on the shared Volley queue, so no callback arrives after the
        // screen stops.
        MutualApplication.getRequestQueue().cancelAll("withdraw");
        MutualApplication.getRequestQueue().cancelAll("amou_indexssss");
        MutualApplication.getRequestQueue().cancelAll("to");
        MutualApplication.getRequestQueue().cancelAll("updateHeadPath");
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        // The presenter is created and attached here, before initData and onResume use it, and it
        // is detached in onDestroy.
        cashPresenter = new CashPresenter();
        if (cashPresenter != null) {
            cashPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cashPresenter != null) {
            cashPresenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash;
    }
}
