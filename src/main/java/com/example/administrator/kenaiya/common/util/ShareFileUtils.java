/*
 * Sends one image file to a specific WeChat share screen through an explicit ACTION_SEND intent.
 * The two public methods differ only in the target activity class name.
 */
package com.example.administrator.kenaiya.common.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.example.administrator.kenaiya.common.toast.ToastUtil;

import java.io.File;

//把图片分享到微信
public class ShareFileUtils {

    //微信好友
    public static void shareImageToWeChat(Context context, String path) {
        share(context, path, "com.tencent.mm.ui.tools.ShareImgUI");
    }

    //微信朋友圈
    public static void shareImageToWeChatFriend(Context context, String path) {
        share(context, path, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    private static void share(Context context, String path, String activity) {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider"; it must match the
            // FileProvider declared by the app, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, AppUtils.getPackageName(context) + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setComponent(new ComponentName("com.tencent.mm", activity));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.getInstance(context).setMessage("请先安装微信");
        }
    }
}
