/*
 * Click handler on ActivitysListUI that opens ActivityAddUI with a plain intent carrying no
 * extras.
 */
package com.fenvenix.app.ui.home;

import android.content.Intent;
import android.view.View;

class ActivitysAddClickListener
  implements View.OnClickListener
{
  final ActivitysListUI activity;
  
  ActivitysAddClickListener(ActivitysListUI ui)
  {
    this.activity = ui;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity, ActivityAddUI.class);
    this.activity.startActivity(intent);
  }
}
