/*
 * One instance watches both fields. After any edit it counts the content field, whichever field
 * changed, and shows the count against 140; for example, 12 characters shows "12/140". It then
 * lets ActivityAddUI decide whether the form is valid.
 */
package com.fenvenix.app.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the content and address fields: refreshes the content length counter and re-checks
 * whether the form may be released.
 */
class ActivityTextWatcher implements TextWatcher {

    final ActivityAddUI ui;

    ActivityTextWatcher(ActivityAddUI ui) {
        this.ui = ui;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ui.textLengthView.setText(ui.contentInput.getText().length() + "/140");
        ui.checkFormValid();
    }
}
