/*
 * Button handler for the dialog shown after a code was sent on ForgetPasswordUI. It dismisses the
 * dialog, opens SMSVerificationUI with the entered phone number, and finishes ForgetPasswordUI.
 */
package com.fenvenix.app.ui.login;

import android.content.Intent;
import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ForgetPasswordGoToVerificationListener implements View.OnClickListener {

	final ForgetPasswordCodeOkListener parentListener;

	ForgetPasswordGoToVerificationListener(
			final ForgetPasswordCodeOkListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(final View view) {
		SingleButtonDialog.getInstance().dismiss();
		Intent intent = new Intent(parentListener.activity,
				SMSVerificationUI.class);
		// The key must match the "MOBILE_NUMBER" that SMSVerificationUI reads with getStringExtra.
		intent.putExtra("MOBILE_NUMBER",
				parentListener.activity.phoneView.getText());
		parentListener.activity.startActivity(intent);
		parentListener.activity.finish();
	}
}
