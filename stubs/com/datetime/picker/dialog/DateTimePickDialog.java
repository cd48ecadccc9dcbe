/*
 * Stand-in for com.datetime.picker.dialog.DateTimePickDialog, a date-time picker library that no
 * registry serves, built on Android's own DatePickerDialog and TimePickerDialog: the date is
 * picked first, then the time, and the listener gets both pickers and the text
 * "yyyy年MM月dd日 HH:mm".
 */
package com.datetime.picker.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickDialog {

    public interface OnDateTimeSetListener {
        void onDateTimeSet(DatePicker datePicker, TimePicker timePicker, String dateTime);
    }

    private final Context context;
    private final int themeResId;
    private final OnDateTimeSetListener listener;

    /** A themeResId of 0 uses the context's default picker themes. */
    public DateTimePickDialog(Context context, int themeResId, OnDateTimeSetListener listener) {
        this.context = context;
        this.themeResId = themeResId;
        this.listener = listener;
    }

    /** Opens on the current date and time. */
    public void show() {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, themeResId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePicker datePicker, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(context, themeResId, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        String dateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(calendar.getTime());
                        listener.onDateTimeSet(datePicker, timePicker, dateTime);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
