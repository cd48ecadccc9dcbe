/*
 * Reads the date chosen in a date picker dialog when its button is pressed, and asks the screen to
 * confirm it only when it differs from the date already shown.
 */
package com.fenvenix.app.ui.book;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

class BookLearnDateSetListener implements DialogInterface.OnClickListener {
    final StudentBookLearnUI bookUi;
    final DatePickerDialog datePickerDialog;

    BookLearnDateSetListener(StudentBookLearnUI ui, DatePickerDialog datePickerDialog) {
        bookUi = ui;
        this.datePickerDialog = datePickerDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatePicker dp = datePickerDialog.getDatePicker();
        // DatePicker months are zero-based, hence the +1: picker month 0 becomes 1月.
        String date = dp.getYear() + "年" + (dp.getMonth() + 1) + "月" + dp.getDayOfMonth()
                + "日";
        // The check compares against the exact text in bookDateView, so this format must match
        // what that view displays.
        if (!date.equalsIgnoreCase(bookUi.bookDateView.getText().toString())) {
            bookUi.showConfirmDialog(date);
        }
    }
}
