/*
 * Opens ActivityDetailsUI for one row of ActivitysListAdapter. It puts that row's activity board
 * into the intent extras and starts the activity through the adapter's context.
 */
package com.fenvenix.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvenix.app.model.Response.ActivityBoardResp;

class ActivityItemClickListener
  implements View.OnClickListener
{
  final ActivitysListAdapter adapter;
  final ActivityBoardResp resp;
  
  ActivityItemClickListener(ActivitysListAdapter adapter, ActivityBoardResp resp)
  {
    this.adapter = adapter;
    this.resp = resp;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(adapter.context, ActivityDetailsUI.class);
    Bundle bundle = new Bundle();
    // Whatever reads this extra on the details side has to use the same "ACTIVITY_BOARD" key.
    bundle.putSerializable("ACTIVITY_BOARD", this.resp);
    intent.putExtras(bundle);
    adapter.context.startActivity(intent);
  }
}
