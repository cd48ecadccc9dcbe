/*
 * Handles the confirm button of a DatePickerDialog on MyDataUI: it reads the picked date and
 * passes it to updateBirthday as text.
 */
package com.fenvenix.app.ui.my;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

class DatePickerConfirmClickListener implements DialogInterface.OnClickListener {

    final MyDataUI ui;
    final DatePickerDialog dialog;

    DatePickerConfirmClickListener(final MyDataUI ui, DatePickerDialog dialog) {
        this.ui = ui;
        this.dialog=dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface,int i) {
        DatePicker datePicker = dialog.getDatePicker();
        // DatePicker months are zero-based, hence the +1. No zero padding is added, so year Y with
        // month index 2 and day 5 becomes "Y-3-5".
        String date = datePicker.getYear() + "-"
                + (datePicker.getMonth() + 1) + "-"
                + datePicker.getDayOfMonth();
        ui.updateBirthday(date);
    }
}
