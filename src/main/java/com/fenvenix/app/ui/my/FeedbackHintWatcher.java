/*
 * Watches one input of FeedbackUI and toggles the given hint view by the text length after each
 * edit.
 */
package com.fenvenix.app.ui.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Hides the hint beside an optional field once something is typed in it, and shows it again when
 * the field is emptied.
 */
class FeedbackHintWatcher implements TextWatcher {

    final FeedbackUI ui;
    final TextView hintView;

    FeedbackHintWatcher(FeedbackUI ui, TextView hintView) {
        this.ui = ui;
        this.hintView = hintView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hint gives up its space while text is present. A
        // length of 0, for example after the last character is deleted, brings the hint back.
        hintView.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
    }
}
