/*
 * Closes the MyNoticeAddUI screen it was created with when tapped.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.view.View;

class NoticeBackClickListener implements View.OnClickListener {
	 final  MyNoticeAddUI ui;
	 
	 NoticeBackClickListener(MyNoticeAddUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		ui.finish();
	}
	
}
