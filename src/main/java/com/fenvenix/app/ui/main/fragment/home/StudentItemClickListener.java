/*
 * Opens MyStudentDetailUI for a tapped student row, passing the bean as a Serializable under
 * ExtraString.SortModel.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.ui.home.MyStudentDetailUI;

class StudentItemClickListener implements View.OnClickListener {
 final MyStudentAdapter adapter;
 final MyStudentBean bean;
 	
 StudentItemClickListener(MyStudentAdapter adapter, MyStudentBean bean) {
	this.adapter = adapter;
	this.bean = bean;
}

@Override
 public void onClick(View v) {
		// Taps do nothing while the row shows its checkbox, or when the bean is a section header.
		if (!bean.isShowSelectView()) {
			if (bean.type == MyStudentBean.ITEM) {
				Intent intent = new Intent(adapter.context, MyStudentDetailUI.class);
				Bundle bundle = new Bundle();
			    bundle.putSerializable(ExtraString.SortModel,bean);
			    intent.putExtras(bundle);
				adapter.context.startActivity(intent);
			}
		}
	}
}
