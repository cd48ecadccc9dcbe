/*
 * Checks length only: exactly 11 characters of any kind enables the get-code button, while 10 or
 * 12 disable it. Digits are not verified here.
 */
package com.fenvenix.app.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The get-code button is usable only while the account holds a full 11-digit number.
 */
class AccountTextWatcher implements TextWatcher {
    final RegisterActivity registerActivity;

    AccountTextWatcher(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.registerActivity.setCountDownEnabled(s.length() == 11);
    }
}
