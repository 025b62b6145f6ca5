package com.zennetro.jrj.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zennetro.jrj.R;

/**
 * Countdown for a "get verification code" button. While it runs, the button shows the seconds
 * left and cannot be clicked; at the end it reads "重新获取验证码" again, is clickable and gets the
 * active red_fillet_bg background back (callers switch it to login_bg when they start it).
 */
public class TimeCount extends CountDownTimer {

    private TextView button;

    public TimeCount(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Callers start the timer right away; the first tick is only posted, so block taps now.
        button.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Rounded up, so the countdown starts at the full number of seconds.
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.red_fillet_bg);
    }
}
