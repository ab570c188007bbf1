/*
 * Shows the user's invite code and a QR code for a download link. The user can copy the code, save
 * the invite card as an image, or share it to WeChat friends or Moments. initView reads both
 * strings from the intent and binds the views. initData fills in the code, starts MyTask to encode
 * the QR bitmap off the UI thread and wires the four buttons. Saving and sharing both capture
 * invite_view through save, which hands the bitmap to saveBitmap. The share buttons set type first
 * so saveBitmap knows where to send the file, and bitmap and f are kept so later shares reuse that
 * file.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.AppUtils;
import com.example.administrator.kenaiya.common.util.ShareFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 邀请
 */
public class InviteActivity extends BaseActivity {

    @InjectView(R.id.invite_code)
    TextView invite_code;
    @InjectView(R.id.save_photo)
    TextView save_photo;
    @InjectView(R.id.share_wechat)
    TextView share_wechat;
    @InjectView(R.id.share_pengyouquan)
    TextView share_pengyouquan;
    @InjectView(R.id.copy_code)
    TextView copy_code;
    @InjectView(R.id.invite_qrcode)
    ImageView invite_qrcode;
    /**
     * Text encoded into the QR code; taken from the "downloadurl" extra in initView.
     */
    public String downloadurl;
    @InjectView(R.id.invite_btn_view)
    LinearLayout invite_btn_view;
    @InjectView(R.id.invite_view)
    RelativeLayout invite_view;
    private String inviteCode;

    /**
     * Last capture of invite_view; together with f it decides whether a share button captures
     * again or reuses the saved file.
     */
    private Bitmap bitmap;
    /**
     * File of the last save, set back to null when the file cannot be created. After a gallery
     * save it points into DCIM/Camera, and later shares send that file.
     */
    File f;

    /**
     * Share target for the next saveBitmap: 1 sends to a WeChat friend, 2 to Moments. It stays 0
     * until a share button is pressed and is read only when the capture is not meant for the
     * gallery.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("邀请好友");
        if (inviteCode != null) {
            invite_code.setText(inviteCode);
        }

        // MyTask passes its bitmap to showQrCode only if its weak reference to this activity still
        // resolves.
        new MyTask(this).execute();

        copy_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the code received in the intent rather than the TextView's text.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", inviteCode));
                ToastUtil.getInstance(InviteActivity.this).setMessage("已复制到剪切板");
            }
        });

        save_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button bar is hidden during the capture, and save makes it visible again
                // once the bitmap has been read.
                invite_btn_view.setVisibility(View.INVISIBLE);
                save(invite_view, true);
            }
        });

        share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                if (bitmap == null || f == null) {//还没有分享图片时先截图保存,保存后再分享
                    invite_btn_view.setVisibility(View.INVISIBLE);
                    save(invite_view, false);
                } else {
                    ShareFileUtils.shareImageToWeChat(InviteActivity.this, f.getPath());
                }
            }
        });
        share_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                if (bitmap == null || f == null) {//还没有分享图片时先截图保存,保存后再分享
                    invite_btn_view.setVisibility(View.INVISIBLE);
                    save(invite_view, false);

                } else {
                    ShareFileUtils.shareImageToWeChatFriend(InviteActivity.this, f.getPath());
                }
            }
        });


    }

    public void save(final View mView, final boolean isShowToast) {
        // 获得Drawing Cache
        mView.setDrawingCacheEnabled(true);
        mView.buildDrawingCache();

        // 延迟读取截图并保存
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bitmap = mView.getDrawingCache();
                // A null cache means nothing is saved or shared, and the button bar stays hidden.
                if (bitmap != null) {
                    if (invite_btn_view.getVisibility() == View.INVISIBLE) {
                        invite_btn_view.setVisibility(View.VISIBLE);
                    }
                    saveBitmap(bitmap, isShowToast);
                }
            }
        }, 100);// 延迟100毫秒

    }

    /**
     * 生成png格式的图片，并且保存
     */
    public void saveBitmap(Bitmap bitmap, boolean isShowToast) {

        // The name is "kenaiya" plus a 14-digit timestamp down to the second. Two saves in the
        // same second get the same name, and createNewFile leaves the existing file in place to be
        // overwritten.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        f = null;
        String imgName = "kenaiya" + format.format(new Date());
        String photoPath = imgName + ".png";
        // Share captures go to the app's own tempFiles folder under external storage. Gallery
        // saves go to DCIM/Camera, where the media scan below makes them visible.
        if (!isShowToast) {
            f = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                    + AppUtils.getPackageName(this) + "/tempFiles/" + photoPath);

        } else {
            f = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + photoPath);

        }

        // Creates any missing folders of the path before the file itself.
        f.getParentFile().mkdirs();
        try {
            // Throws when the parent folder cannot be used. In that case the method returns after
            // telling the user, without saving or sharing, and clears f so that a later share
            // captures again.
            f.createNewFile();
        } catch (IOException e) {
            Log.e("save", "在保存图片时出错");
            f = null;
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }


        FileOutputStream fos = null;
        try {
            // If the stream cannot be opened, the exception is only printed and the method ends
            // with no toast or share, leaving f set.
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos != null) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
                // After the flush, a share capture goes to WeChat according to type; with type 0
                // nothing is sent.
                if (!isShowToast) {
                    if (type == 1) {
                        //微信好友
                        ShareFileUtils.shareImageToWeChat(this, f.getPath());

                    } else if (type == 2) {
                        //微信朋友圈
                        ShareFileUtils.shareImageToWeChatFriend(this, f.getPath());
                    }

                } else {
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();

                    //保存之后 通知系统扫描更新

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // On KitKat and later the file is scanned, and the resulting content uri
                        // is also broadcast as a scan request. Older versions instead broadcast a
                        // media-mounted intent for the parent folder.
                        MediaScannerConnection.scanFile(this,
                                new String[]{f.getAbsolutePath()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Intent mediaScanIntent = new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        mediaScanIntent.setData(uri);
                                        sendBroadcast(mediaScanIntent);
                                    }
                                });
                    } else {
                        String relationDir = f.getParent();
                        File file = new File(relationDir);
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file.getAbsoluteFile())));
                    }
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
            // Closed in its own try block, so an IOException from flush does not skip the close.
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    //后台生成下载地址的二维码
    public class MyTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * onPostExecute delivers the bitmap only while the activity can still be reached through
         * this reference.
         */
        private WeakReference<Activity> weakAty;

        public MyTask(Activity aty) {
            weakAty = new WeakReference<Activity>(aty);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {

            // Encodes downloadurl as a black QR code 262 dp wide, converted to pixels for this
            // screen's density.
            return QRCodeEncoder.syncEncodeQRCode(downloadurl, BGAQRCodeUtil.dp2px(InviteActivity.this, 262), Color.parseColor("#000000"));
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            InviteActivity aty = (InviteActivity) weakAty.get();
            if (aty != null) {
                aty.showQrCode(result);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initView() {
        // Either extra may be null; initData skips setting the invite code text when it is null.
        downloadurl = getIntent().getStringExtra("downloadurl");
        inviteCode = getIntent().getStringExtra("inviteCode");

        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private Bitmap imgBitmap;

    /**
     * A null result shows a failure toast and leaves the image view unchanged.
     */
    private void showQrCode(Bitmap result) {
        if (result != null) {
            invite_qrcode.setImageBitmap(result);
            imgBitmap = result;
        } else {
            ToastUtil.getInstance(this).setMessage("生成二维码失败");
        }
    }

}
