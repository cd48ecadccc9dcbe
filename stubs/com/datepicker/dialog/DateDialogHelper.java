/*
 * Stand-in for com.datepicker.dialog.DateDialogHelper, a picker helper library that no registry
 * serves: one shared helper that opens a date-then-time pick (DateTimePickDialog, on Android's
 * own DatePickerDialog and TimePickerDialog).
 */
package com.datepicker.dialog;

import android.content.Context;

import com.datetime.picker.dialog.DateTimePickDialog;

public class DateDialogHelper {

    private static DateDialogHelper instance;

    private DateDialogHelper() {
    }

    public static synchronized DateDialogHelper getInstance() {
        if (instance == null) {
            instance = new DateDialogHelper();
        }
        return instance;
    }

    /** themeResId 0 uses the context's default picker themes. */
    public void show(Context context, DateTimePickDialog.OnDateTimeSetListener listener, int themeResId) {
        new DateTimePickDialog(context, themeResId, listener).show();
    }
}
