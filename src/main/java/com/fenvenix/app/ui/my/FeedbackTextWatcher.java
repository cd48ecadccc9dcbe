/*
 * Updates FeedbackUI after every edit of the feedback text, reading only the final text in
 * afterTextChanged.
 */
package com.fenvenix.app.ui.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the length counter of the feedback text up to date; submit is active only while there is
 * text.
 */
class FeedbackTextWatcher implements TextWatcher {

    final FeedbackUI ui;

    FeedbackTextWatcher(FeedbackUI ui) {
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
        // Twelve characters show "12/140". The 140 is only displayed here. setMoreActivice gets
        // true for any length above 0.
        ui.textLengthView.setText(s.length() + "/140");
        ui.setMoreActivice(s.length() > 0);
    }
}
