/*
 * Closes the crop screen when the action bar back button is clicked, without setting a result, so
 * the caller receives RESULT_CANCELED.
 */
package com.fenvenix.app.ui;

import android.view.View;

class CropCloseListener implements View.OnClickListener {
	final CropImageUI activity;

	CropCloseListener(CropImageUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.finish();
	}
}
