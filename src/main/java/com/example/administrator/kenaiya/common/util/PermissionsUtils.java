/*
 * Checks a set of runtime permissions and reports the outcome through a callback. chekPermissions
 * answers at once when nothing is missing. Otherwise it requests only the missing permissions and
 * keeps the callback until the activity forwards its onRequestPermissionsResult here. One shared
 * instance holds that callback, so only one pending request is remembered, and a second request
 * made before the first answer replaces it.
 */
package com.example.administrator.kenaiya.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {
    private static final int REQUEST_CODE = 100;
    private static final PermissionsUtils instance = new PermissionsUtils();
    /**
     * Set only while a request is pending; non-null means an answer is expected for REQUEST_CODE.
     */
    private IPermissionsResult permissionsResult;

    public static PermissionsUtils getInstance() {
        return instance;
    }

    //已全部授权直接通过，否则申请未授权的
    public void chekPermissions(Activity activity, String[] permissions, IPermissionsResult permissionsResult) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            this.permissionsResult = permissionsResult;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        IPermissionsResult result = permissionsResult;
        // Cleared before the callback runs, so each callback fires at most once even if another
        // result arrives.
        permissionsResult = null;
        // An empty result array counts as denied; otherwise every entry must be granted, and one
        // denial makes the whole request fail.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.passPermissons();
        } else {
            result.forbitPermissons();
        }
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
