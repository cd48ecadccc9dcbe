/*
 * Counts down the resend button of SMSVerificationUI. onTick labels getAgainButton with the
 * seconds left and disables it, and onFinish enables it again and restores the get_again text.
 */
package com.fenvenix.app.ui.login;

import android.os.CountDownTimer;

import cn.fenvenix.app.R;

class SmsCountDownTimer extends CountDownTimer {
    final SMSVerificationUI smsVerificationUI;

    SmsCountDownTimer(SMSVerificationUI smsVerificationUI, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.smsVerificationUI = smsVerificationUI;
    }

    @Override
    public void onFinish() {
        smsVerificationUI.setGetAgainEnabled(true);
        this.smsVerificationUI.getAgainButton.setText(this.smsVerificationUI.getString(R.string.get_again));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining milliseconds are truncated to whole seconds, so 4500 shows 4.
        this.smsVerificationUI.getAgainButton.setText("重新发送(" + millisUntilFinished / 1000L + ")");
        this.smsVerificationUI.setGetAgainEnabled(false);
    }
}
