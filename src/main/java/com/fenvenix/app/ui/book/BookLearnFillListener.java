/*
 * Confirm-button handler that closes the shared TwoButtonDialog and then writes the date text
 * captured at construction into the screen's date view.
 */
package com.fenvenix.app.ui.book;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class BookLearnFillListener implements View.OnClickListener {
    final StudentBookLearnUI bookUi;
    final String dateText;

    BookLearnFillListener(StudentBookLearnUI ui, String string) {
        bookUi = ui;
        dateText = string;
    }

    @Override
    public void onClick(View v) {
        TwoButtonDialog.getInstance().dismiss();
        bookUi.bookDateView.setText(dateText);
    }
}
