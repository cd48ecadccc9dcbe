/*
 * Drives the resend-code button of RegisterActivity. Each tick shows the whole seconds left and
 * keeps the button disabled, and onFinish re-enables it and restores the get_security_code label.
 */
package com.fenvenix.app.ui.login;

import android.os.CountDownTimer;

import cn.fenvenix.app.R;

/**
 * 发送验证码倒计时
 */
class RegisterCountDownTimer extends CountDownTimer {
    final RegisterActivity registerActivity;

    RegisterCountDownTimer(RegisterActivity registerActivity, long countDownTime , long countDownInterval) {
        super(countDownTime, countDownInterval);
        this.registerActivity = registerActivity;
    }

    @Override
    public void onFinish() {
        registerActivity.setCountDownEnabled(true);
        registerActivity.countDownButton.setText(registerActivity.getString(R.string.get_security_code));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms left shows 59.
        registerActivity.countDownButton.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        registerActivity.setCountDownEnabled(false);
    }
}
