/*
 * Mirror of LoginAccountWatcher for the password field: it writes hasPasswordEntry, then
 * recomputes the login button from both shared flags on LoginActivity.
 */
package com.fenvenix.app.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Records whether the password field holds text; the login button is enabled only while both the
 * mobile and the password are filled.
 */
class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity loginActivity;

    LoginPasswordWatcher(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length only. The password's content is not checked, and a single space already counts.
        this.loginActivity.hasPasswordEntry = s.length() > 0;
        this.loginActivity.loginButton.setEnabled(this.loginActivity.hasMobileEntry && this.loginActivity.hasPasswordEntry);
    }
}
