/*
 * OK listener tied to RecruitmentsListUI whose onOKResponse has an empty body, so a successful
 * reply leaves the screen unchanged.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

@SuppressWarnings("rawtypes")
class RecruitmentsEmptyOkListener implements VolleyRequest.OKListener
{
	final RecruitmentsListUI listUI;
	
	RecruitmentsEmptyOkListener(RecruitmentsListUI ui)
	{
		this.listUI = ui;
	}
	
	public void onOKResponse(ResponseModel response)
	{

	}
}
