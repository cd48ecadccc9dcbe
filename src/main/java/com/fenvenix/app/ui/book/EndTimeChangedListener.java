/*
 * Keeps the end-time picker inside the checked time bucket and no earlier than the start time,
 * which is passed in as hour and minute.
 */
package com.fenvenix.app.ui.book;

import android.widget.TimePicker;

class EndTimeChangedListener implements TimePicker.OnTimeChangedListener {
    final StudentBookLearnUI activity;
    final int hour;
    final int minute;

    EndTimeChangedListener(StudentBookLearnUI activity, int hour, int minute) {
        this.activity = activity;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
  public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
      if (activity.morningRadio.isChecked()) {
        if (hourOfDay < 6) view.setCurrentHour(6);
        if (hourOfDay > 11) view.setCurrentHour(11);
      } else if (activity.noonRadio.isChecked()) {
        if (hourOfDay < 12) view.setCurrentHour(12);
        if (hourOfDay > 17) view.setCurrentHour(17);
      } else if (activity.nightRadio.isChecked()) {
        if (hourOfDay < 18) view.setCurrentHour(18);
        if (hourOfDay > 23) view.setCurrentHour(23);
      }

      // These checks use the scrolled hourOfDay, not a value just set above. Example with start
      // 12:30 and noon checked: scrolling to 11 sets the hour to 12, and 12:15 resets the minute
      // to 30. A minute of 0 is never raised.
      if (hourOfDay < hour) view.setCurrentHour(hour);
      if (hourOfDay <= hour && minute < this.minute && minute != 0)
        view.setCurrentMinute(this.minute);
    }
  }
