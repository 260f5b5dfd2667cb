/*
 * A CountDownTimer tied to one button: each tick makes the button unclickable and shows the
 * remaining seconds, and finishing restores its text and clickability.
 */
package com.zennolor.mobile.oushinews.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时: 计时中按钮不可点并显示剩余秒数
 */
public class MyCountDownTimer extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public MyCountDownTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The label that onFinish restores is captured here.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Shows whole seconds, truncated: 59500 ms left shows 59s.
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setClickable(true);
    }
}
