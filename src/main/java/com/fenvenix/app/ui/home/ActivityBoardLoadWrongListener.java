/*
 * Handles a failed activity board load on ActivityDetailsUI by toasting the response's error
 * message; the screen and any dialog are left as they are.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class ActivityBoardLoadWrongListener
  implements VolleyRequest.WrongListener
{
  final ActivityDetailsUI activity;
  
  ActivityBoardLoadWrongListener(ActivityDetailsUI ui)
  {
    this.activity = ui;
  }
  
  public void onWrongResponse(ResponseModel response)
  {
    ToastUtil.showMessage(response.getErrorMsg());
  }
}
