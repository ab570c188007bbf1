/*
 * Offers two ways to detect the on-screen navigation bar: the height difference between the real
 * and the usable display metrics, and the visibility of the system's navigation bar background
 * view.
 */
package com.example.administrator.kenaiya.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

//底部虚拟按键
public class HeightUtil {

    public static int getBottomStatusHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Real metrics include system decorations, so 1920 real against 1794 usable gives 126 px;
        // the result is 0 when no bar takes height.
        return real.heightPixels - metrics.heightPixels;
    }

    public static boolean checkNavigationBarShow(Context context, Window window) {
        View navigationBar = window.getDecorView().findViewById(android.R.id.navigationBarBackground);
        return navigationBar != null && navigationBar.getVisibility() == View.VISIBLE;
    }
}
