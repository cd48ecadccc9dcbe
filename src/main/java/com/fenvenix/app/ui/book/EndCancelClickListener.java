/*
 * Negative-button handler of the end-time picker. It only logs, so endTimeView keeps its previous
 * text, because only EndTimeSetListener writes to it.
 */
package com.fenvenix.app.ui.book;

import android.content.DialogInterface;
import android.util.Log;

class EndCancelClickListener implements DialogInterface.OnClickListener {
    final StudentBookLearnUI activity;

    EndCancelClickListener(StudentBookLearnUI activity) {
        this.activity = activity;
    }

    @Override
  public void onClick(DialogInterface dialog, int which) {
      Log.i("time: ", "取消");
    }
  }
