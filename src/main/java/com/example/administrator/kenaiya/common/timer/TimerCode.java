/*
 * Counts down on a text button: each tick disables it and shows the whole seconds left, and finish
 * enables it again.
 */
package com.example.administrator.kenaiya.common.timer;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

//验证码倒计时，计时中按钮不可点
public class TimerCode extends CountDownTimer {
    private final TextView button;
    private final Activity activity;

    public TimerCode(long millisInFuture, long countDownInterval, TextView button, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Stops on a closing screen instead of touching its views; after cancel, onFinish does not
        // run.
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        button.setEnabled(false);
        // Integer division truncates, so 59500 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
