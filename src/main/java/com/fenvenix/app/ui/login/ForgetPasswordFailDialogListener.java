/*
 * Button handler for the dialog shown when a password reset fails. It only dismisses the shared
 * SingleButtonDialog, leaving SMSVerificationUI open for another try.
 */
package com.fenvenix.app.ui.login;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ForgetPasswordFailDialogListener implements View.OnClickListener {

	final ForgetPasswordOkListener parentListener;

	ForgetPasswordFailDialogListener(
			final ForgetPasswordOkListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(final View view) {
		SingleButtonDialog.getInstance().dismiss();
	}
}
