/*
 * Closes the shared two-button dialog on the my screen, taking no other action such as logging
 * out.
 */
package com.fenvenix.app.ui.main.fragment;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class MyDialogCancelListener implements View.OnClickListener {
	
	final MyFragment fragment;
	
	MyDialogCancelListener(MyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		TwoButtonDialog.getInstance().dismiss();
	}
}
