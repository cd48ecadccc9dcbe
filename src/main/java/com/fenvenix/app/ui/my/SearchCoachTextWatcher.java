/*
 * Watches the coach search box and, after every edit, tells SearchCoachUI whether the box holds
 * any text so it can toggle its search button; the two earlier change hooks do nothing.
 */
package com.fenvenix.app.ui.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search button is usable only while the search box holds text.
 */
class SearchCoachTextWatcher implements TextWatcher {

    final SearchCoachUI ui;

    SearchCoachTextWatcher(SearchCoachUI ui) {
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
        ui.updateSearchButton(s.length() > 0);
    }
}
