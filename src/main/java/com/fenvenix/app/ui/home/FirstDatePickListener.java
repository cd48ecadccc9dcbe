package com.fenvenix.app.ui.home;

import android.widget.DatePicker;
import android.widget.TimePicker;

import cn.fenvenix.app.R;

import com.datetime.picker.dialog.DateTimePickDialog;

/**
 * Takes the start date and time picked for ActivityAddUI. It writes the picker's string into the
 * start-time view, recolors its title with color_333333, then calls checkFormValid so the form
 * re-checks with the new value.
 */
class FirstDatePickListener
  implements DateTimePickDialog.OnDateTimeSetListener
{
  final ActivityAddUI activity;
  
  FirstDatePickListener(ActivityAddUI ui)
  {
    this.activity = ui;
  }
  
  @Override
  public void onDateTimeSet(DatePicker datePicker, TimePicker timePicker, String dateTime)
  {
    this.activity.startTimeView.setText(dateTime);
    this.activity.startTitleView.setTextColor(this.activity.getColor(R.color.color_333333));
    this.activity.checkFormValid();
  }
}
