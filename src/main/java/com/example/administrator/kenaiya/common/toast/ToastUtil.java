/*
 * Shows short toasts from the application context and cancels the previous one through a static
 * field shared by all instances.
 */
package com.example.administrator.kenaiya.common.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    //新的提示替换上一条
    private static Toast toast;
    private final Context context;

    private ToastUtil(Context context) {
        // Using the application context keeps the static toast from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static ToastUtil getInstance(Context context) {
        return new ToastUtil(context);
    }

    public void setMessage(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
