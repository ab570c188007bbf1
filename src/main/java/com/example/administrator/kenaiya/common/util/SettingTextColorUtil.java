/*
 * Makes the activity draw under a transparent status bar with dark icons. It then sizes a
 * placeholder view to the status bar height, so the content below it is not covered.
 */
package com.example.administrator.kenaiya.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

//6.0以上状态栏透明、黑字，view_state撑出状态栏的高度
public class SettingTextColorUtil {

    public static void text6_0(View view_state, Context context) {
        // Below API 23, or with a non-Activity context, nothing changes, including the placeholder
        // height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Looks up the platform status bar dimension; if it is not found, the placeholder
        // collapses to height 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // view_state must already have layout params, for example from being inflated inside a
        // parent; otherwise params is null here.
        ViewGroup.LayoutParams params = view_state.getLayoutParams();
        params.height = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        view_state.setLayoutParams(params);
    }
}
