/*
 * Watches the notice text box, updating its length counter and the enabled state of the screen's
 * action control after each edit.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.text.Editable;
import android.text.TextWatcher;

class NoticeContentWatcher implements TextWatcher {
	final MyNoticeAddUI ui;
	
	NoticeContentWatcher(MyNoticeAddUI ui) {
		this.ui = ui;
	}

	// 输入框之前变化出发
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	// 输入框输入过程中触发
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	// 输入框输入完成后触发
	@Override
	public void afterTextChanged(Editable s) {
		// Shows the current length against 70; for example, 12 characters show "12/70". The count
		// is only displayed and not enforced here.
		ui.tvTextLength.setText(s.length() + "/70");
		// The control is enabled only when there is text and at least one selected student; a null
		// or empty student list disables it.
		if (s.length() > 0 && null != ui.students && ui.students.size() > 0) {
			ui.setMoreActivice(true);
		} else {
			ui.setMoreActivice(false);
		}
	}
}
