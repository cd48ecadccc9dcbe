/*
 * Confirms logout from the two-button dialog. It closes the dialog, logs out through the share
 * manager, and opens LoginActivity with clear-top and clear-task flags. It then finishes the
 * hosting activity so it does not stay behind.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.Intent;
import android.view.View;

import com.fenvenix.app.ui.login.LoginActivity;
import com.fenvenix.app.view.dialog.TwoButtonDialog;

class LogoutClickListener implements View.OnClickListener {
	
	final MyFragment fragment;
	
	LogoutClickListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TwoButtonDialog.getInstance().dismiss();

		fragment.shareManager.logout();
		Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		fragment.startActivity(intent);
		fragment.getActivity().finish();
	}

}
