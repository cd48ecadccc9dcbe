/*
 * Writes the time chosen in the start-time picker to startTimeView as zero-padded 24-hour text and
 * resets the start title's colour.
 */
package com.fenvenix.app.ui.book;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import cn.fenvenix.app.R;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final StudentBookLearnUI activity;

    StartTimeSetListener(StudentBookLearnUI activity) {
        this.activity = activity;
    }

    @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
      String hour = "";
      // Example: 7 h 0 min becomes "07:00". handleRadioSelected writes unpadded text such as
      // "6:00", and both forms split and parse the same way.
      if (hourOfDay < 10) hour = "0" + hourOfDay;
      else hour = "" + hourOfDay;
      String min = "";
      if (minute < 10) min = "0" + minute;
      else min = "" + minute;
      activity.startTimeView.setText(hour + ":" + min);
      activity.startTitleView.setTextColor(activity.getColor(R.color.color_333333));
    }
  }
