/*
 * Button click handler that closes the shared TwoButtonDialog instance and makes no other change
 * to the book-learning screen.
 */
package com.fenvenix.app.ui.book;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class BookLearnDismissListener implements View.OnClickListener {
    final StudentBookLearnUI bookUi;

    BookLearnDismissListener(StudentBookLearnUI ui) {
        bookUi = ui;
    }

    @Override
    public void onClick(View v) {
        TwoButtonDialog.getInstance().dismiss();
    }
}
