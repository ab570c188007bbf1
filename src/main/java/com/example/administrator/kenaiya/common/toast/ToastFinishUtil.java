/*
 * Shows a toast through ToastUtil and then finishes the context when it is an Activity; any other
 * context only gets the toast.
 */
package com.example.administrator.kenaiya.common.toast;

import android.app.Activity;
import android.content.Context;

//提示后关闭界面
public class ToastFinishUtil {
    private final Context context;

    private ToastFinishUtil(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new instance; nothing is cached.
     */
    public static ToastFinishUtil getInstance(Context context) {
        return new ToastFinishUtil(context);
    }

    public void setMessage(String message) {
        ToastUtil.getInstance(context).setMessage(message);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
