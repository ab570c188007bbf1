/*
 * A dialog whose only content is a spinning ProgressBar; the caller supplies the theme resource
 * id.
 */
package com.example.administrator.kenaiya.common.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

//上传时的加载框
public class Loading extends Dialog {

    public Loading(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
        // Touches outside the dialog do not dismiss it; the back key is not blocked here.
        setCanceledOnTouchOutside(false);
    }
}
