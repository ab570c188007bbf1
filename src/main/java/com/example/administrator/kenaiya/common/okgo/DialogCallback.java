/*
 * Adds a blocking spinner dialog to JsonCallback. The dialog is built once per callback, shown
 * when the request starts and dismissed when it finishes.
 */
package com.example.administrator.kenaiya.common.okgo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.lzy.okgo.request.base.Request;

//请求时显示加载框
public abstract class DialogCallback<T> extends JsonCallback<T> {
    private final ProgressDialog dialog;

    /**
     * Takes an Activity because the dialog attaches to that activity's window.
     */
    public DialogCallback(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("加载中...");
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The isShowing checks stop a repeated start from showing the dialog twice, and a repeated
        // finish from dismissing a closed one.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
