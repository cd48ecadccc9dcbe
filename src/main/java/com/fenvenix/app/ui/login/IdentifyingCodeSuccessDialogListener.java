/*
 * Button handler for the dialog shown after a new code was sent. It only dismisses the shared
 * SingleButtonDialog, and the user stays on SMSVerificationUI.
 */
package com.fenvenix.app.ui.login;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class IdentifyingCodeSuccessDialogListener implements View.OnClickListener {

	final IdentifyingCodeOkListener parentListener;

	IdentifyingCodeSuccessDialogListener(
			final IdentifyingCodeOkListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(final View view) {
		SingleButtonDialog.getInstance().dismiss();
	}
}
