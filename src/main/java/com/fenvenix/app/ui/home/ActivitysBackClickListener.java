/*
 * Click handler that finishes ActivitysListUI, closing the list screen.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

class ActivitysBackClickListener
  implements View.OnClickListener
{
  final ActivitysListUI activity;
  
  ActivitysBackClickListener(ActivitysListUI ui)
  {
    this.activity = ui;
  }
  
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
