/*
 * Handles the publish tap. It calls publishNotices only when the content box is non-empty, and
 * otherwise shows a toast asking for the notice content.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.text.TextUtils;
import android.view.View;

import com.fenvenix.app.util.ToastUtil;

class NoticePublishClickListener implements View.OnClickListener {
	  final MyNoticeAddUI ui;
	  
	  NoticePublishClickListener(MyNoticeAddUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(ui.etNoticeContent.getText().toString())) {
			ui.publishNotices();
		} else {
			ToastUtil.showMessage("请输入通知内容");
		}
	}
	
}
