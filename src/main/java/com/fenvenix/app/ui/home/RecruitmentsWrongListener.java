/*
 * Handles a failed recruitments request by showing the response's error message in a short Toast,
 * with RecruitmentsListUI as the context; the refresh and load-more state are not touched.
 */
package com.fenvenix.app.ui.home;

import android.widget.Toast;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class RecruitmentsWrongListener
  implements VolleyRequest.WrongListener
{
  final RecruitmentsListUI listUI;
  
  RecruitmentsWrongListener(RecruitmentsListUI ui)
  {
    this.listUI = ui;
  }
  
  public void onWrongResponse(ResponseModel response)
  {
	  Toast.makeText(this.listUI, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
  }
}
