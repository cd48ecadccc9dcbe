/*
 * Button handler for the dialog shown when requesting a new SMS code fails. It only dismisses the
 * shared SingleButtonDialog.
 */
package com.fenvenix.app.ui.login;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class IdentifyingCodeFailDialogListener implements View.OnClickListener {

	final IdentifyingCodeOkListener parentListener;

	IdentifyingCodeFailDialogListener(
			final IdentifyingCodeOkListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(final View view) {
		SingleButtonDialog.getInstance().dismiss();
	}
}
