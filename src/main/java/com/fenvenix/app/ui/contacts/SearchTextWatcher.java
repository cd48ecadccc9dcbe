package com.fenvenix.app.ui.contacts;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed text as the keyword the results highlight; the search button is usable only
 * while there is text.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchContactUI ui;

    SearchTextWatcher(SearchContactUI ui) {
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
        ui.searchKeyword = s.toString();
        ui.setSearchEnabled(s.length() > 0);
    }
}
