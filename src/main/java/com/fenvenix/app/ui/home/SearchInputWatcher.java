/*
 * Attached to the search box of ActivitySearchUI. After every edit it passes whether any
 * characters remain, so whitespace alone still counts as text.
 */
package com.fenvenix.app.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search button is usable only while the search box holds text.
 */
class SearchInputWatcher implements TextWatcher {

    final ActivitySearchUI ui;

    SearchInputWatcher(ActivitySearchUI ui) {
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
        ui.setSearchButtonEnabled(s.length() > 0);
    }
}
