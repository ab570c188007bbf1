/*
 * Shows the splash screen and requests camera and storage permissions, then routes to the guide on
 * first launch or to MainActivity otherwise. initView reads the isFirst flag and hands the
 * permission check to PermissionsUtils, whose callback decides when next runs: two seconds after a
 * grant, or at once after a refusal. next clears the flag after the first launch and finishes the
 * splash. onDestroy drops any pending delayed call.
 */
package com.example.administrator.kenaiya.kenaiya.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.util.PermissionsUtils;
import com.example.administrator.kenaiya.kenaiya.MainActivity;

public class SplashActivity extends BaseActivity   {

    private boolean isFirst;
    private boolean isCreated=false;
    /**
     * Created along with the activity. It holds the delayed next call so that onDestroy can remove
     * it.
     */
    private final Handler handler = new Handler();


    @Override
    protected void initView() {
        ButterKnife.inject(this);
        SharedPreferences sharedPreferences = getSharedPreferences("kenaiya", Context.MODE_PRIVATE);
        // A missing key counts as a first launch.
        isFirst = sharedPreferences.getBoolean("isFirst", true);

        String[] permissions={Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().chekPermissions(this,permissions , permissionsResult);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected int getLayoutId() {
        isCreated=true;
        return R.layout.activity_splash;
    }
    /**
     * Initialized at construction, so it is already set when initView passes it to the permission
     * check.
     */
    PermissionsUtils.IPermissionsResult permissionsResult=new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {

            handler.postDelayed(new Runnable() {
                public void run() {
                    next();
                }
            }, 2000L);

        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(SplashActivity.this,"权限不通过!",Toast.LENGTH_SHORT).show();
            next();
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending two-second runnable so next does not start another screen after this
        // one is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isCreated=false;
    }

    public void next() {
        Intent intent;
        if (isFirst) {
            intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            SharedPreferences sharedPreferences = getSharedPreferences("kenaiya", Context.MODE_PRIVATE);
            // apply writes the flag asynchronously. The next launch reads false and skips the
            // guide.
            sharedPreferences.edit().putBoolean("isFirst", false).apply();
        } else {

            intent = new Intent(this, MainActivity.class).putExtra("isFirst", false);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer so that PermissionsUtils can act on the user's choice.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
