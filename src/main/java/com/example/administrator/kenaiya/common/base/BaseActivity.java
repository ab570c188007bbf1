/*
 * Gives every screen a shared lifecycle. onCreate records the activity in a static list, inflates
 * the subclass layout, wires an optional back button to finish, and then calls initView before
 * initData. onDestroy takes the activity off that list, which isExsitMianActivity scans.
 * requestPermissions keeps one pending callback, and onRequestPermissionsResult clears it and
 * reports granted or denied. Small helpers set the title and a light status bar and hide the
 * keyboard.
 */
package com.example.administrator.kenaiya.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.administrator.kenaiya.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    private static final int REQUEST_PERMISSION = 1001;
    //存活的界面
    private static final List<Activity> activities = new ArrayList<>();
    protected View view;
    /**
     * Holds at most one pending callback, so a second request made before the result arrives
     * overwrites the first.
     */
    private RequestPermissionCallBack permissionCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        // Inflating against the content frame with attachToRoot false applies the root layout
        // parameters, and setContentView then adds the view once; subclasses can reuse the view.
        view = getLayoutInflater().inflate(getLayoutId(), findViewById(android.R.id.content), false);
        setContentView(view);
        // Layouts without head_back simply get no back handler.
        View back = findViewById(R.id.head_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Both hooks run after setContentView, so findViewById works in either.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    //6.0以上状态栏白底黑字
    public void setText6_0() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setTitle(String title) {
        TextView head_title = findViewById(R.id.head_title);
        if (head_title != null) {
            head_title.setText(title);
        }
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    //判断本应用中某个界面是否还在
    public boolean isExsitMianActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Matches the exact class only, so a subclass of cls does not count.
            if (activity.getClass() == cls && activity.getApplication() == getApplication()) {
                return true;
            }
        }
        return false;
    }

    public void requestPermissions(Activity activity, String[] permissions, RequestPermissionCallBack callBack) {
        for (String permission : permissions) {
            // Stops at the first missing permission and requests the whole array again; when every
            // permission is already held, granted fires at once with no system dialog.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionCallBack = callBack;
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION);
                return;
            }
        }
        callBack.granted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results with another request code and results that arrive when no callback is
        // pending.
        if (requestCode != REQUEST_PERMISSION || permissionCallBack == null) {
            return;
        }
        RequestPermissionCallBack callBack = permissionCallBack;
        // The field is cleared before calling out, so a callback that requests again can store a
        // new one.
        permissionCallBack = null;
        // An empty result array counts as denied; otherwise every entry must be granted, so
        // {GRANTED, DENIED} gives denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callBack.granted();
        } else {
            callBack.denied();
        }
    }

    public interface RequestPermissionCallBack {
        void granted();

        void denied();
    }
}
