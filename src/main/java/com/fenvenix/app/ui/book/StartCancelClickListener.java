/*
 * Negative-button handler of the start-time picker. It only logs, so startTimeView keeps its
 * previous text, because only StartTimeSetListener writes to it.
 */
package com.fenvenix.app.ui.book;

import android.content.DialogInterface;
import android.util.Log;

class StartCancelClickListener implements DialogInterface.OnClickListener {
    final StudentBookLearnUI activity;

    StartCancelClickListener(StudentBookLearnUI activity) {
        this.activity = activity;
    }

    @Override
  public void onClick(DialogInterface dialog, int which) {
      Log.i("time: ", "取消");
    }
  }
