/*
 * Runs after each edit of the student search box and writes straight into the fields of
 * MyStudentSearchUI.
 */
package com.fenvenix.app.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the typed text as the keyword the results highlight, enables the search button while
 * there is text, and brings the subject buttons back when the box is emptied.
 */
class StudentSearchTextWatcher implements TextWatcher {

    final MyStudentSearchUI ui;

    StudentSearchTextWatcher(MyStudentSearchUI ui) {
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
        // keyword is updated on every keystroke, before any search runs, so results always use the
        // current text.
        ui.keyword = s.toString();
        ui.setSearchButtonEnabled(s.length() > 0);
        // Only empty text brings back the subject buttons and hides the empty-result text. Typing
        // does not hide the buttons here.
        if (s.length() == 0) {
            ui.quickSearchLayout.setVisibility(View.VISIBLE);
            ui.emptyText.setVisibility(View.GONE);
        }
    }
}
