/*
 * Shows the three buttons of dialog_mine_avatar. Every click first dismisses the dialog; gallery
 * and camera then report through BackChoose, while cancel only closes it.
 */
package com.example.administrator.kenaiya.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.administrator.kenaiya.R;

//选择相册或拍照
public class MineAvatarDialog extends Dialog implements View.OnClickListener {
    private BackChoose backChoose;

    public MineAvatarDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_mine_avatar);
        findViewById(R.id.avatar_gallery).setOnClickListener(this);
        findViewById(R.id.avatar_camera).setOnClickListener(this);
        findViewById(R.id.avatar_cancel).setOnClickListener(this);
    }

    /**
     * Must be called before the user can tap gallery or camera, because onClick calls the listener
     * without a null check.
     */
    public void getChoose(BackChoose backChoose) {
        this.backChoose = backChoose;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.avatar_gallery:
                backChoose.isChoose(true);
                break;

            case R.id.avatar_camera:
                backChoose.isChoose(false);
                break;
        }
    }

    //true为相册，false为拍照
    public interface BackChoose {
        void isChoose(boolean isChoose);
    }
}
