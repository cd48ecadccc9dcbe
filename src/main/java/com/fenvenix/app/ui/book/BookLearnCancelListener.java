/*
 * Dialog button handler that holds the book-learning screen but leaves its onClick empty, so
 * pressing that button runs no action of its own.
 */
package com.fenvenix.app.ui.book;

import android.content.DialogInterface;

class BookLearnCancelListener implements DialogInterface.OnClickListener {
    final StudentBookLearnUI bookUi;

    BookLearnCancelListener(StudentBookLearnUI ui) {
        bookUi = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
