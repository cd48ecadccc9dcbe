/*
 * Shows a dialog with three choice buttons and a close button. The caller supplies one click
 * listener per choice. Close dismisses whatever dialog the shared instance holds when it is
 * tapped. Each call to showDialog replaces an earlier dialog that is still showing.
 */
package com.fenvenix.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

/**
 * 自定义Dialog
 */
public class SelectBookTypeDialog {

	/**
	 * Single shared instance, made on first use and kept in a static field.
	 */
	private static SelectBookTypeDialog selectBookTypeDialog;
	/** Debug Tag */
	private static final String TAG = SelectBookTypeDialog.class.getSimpleName();
	private LinearLayout view;
	private Dialog dialog;
	private LayoutInflater layoutInflater;
	private TextView tv_title_tips;
	private Button bt_book_learn, bt_special_learn, bt_book_exam, bt_close;

	public static SelectBookTypeDialog getInstance() {
		if (selectBookTypeDialog == null) {
			selectBookTypeDialog = new SelectBookTypeDialog();
		}
		return selectBookTypeDialog;
	}

	public void showDialog(Context context, boolean showCancel, View.OnClickListener bookLearnListener, View.OnClickListener specialLearnListener, View.OnClickListener bookExamListener) {
		layoutInflater = LayoutInflater.from(context);
		if (isShowing()) {
			dismiss();
		}
		dialog = new Dialog(context, R.style.LongClickDialogStyle);// 创建自定义样式dialog
		// The showCancel flag governs both back-key cancelling and, below, cancelling by touching
		// outside.
		dialog.setCancelable(showCancel);// 是否可以用“返回键”取消
		view = (LinearLayout) layoutInflater.inflate(R.layout.dialog_select_book_type, null);// 得到加载view
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(showCancel);// 是否可以点击外部取消

		tv_title_tips = (TextView) view.findViewById(R.id.tv_title_tips);
		bt_book_learn = (Button) view.findViewById(R.id.bt_book_learn);
		bt_special_learn = (Button) view.findViewById(R.id.bt_special_learn);
		bt_book_exam = (Button) view.findViewById(R.id.bt_book_exam);
		bt_close = (Button) view.findViewById(R.id.bt_close);

		// The caller's listeners are attached as given, so tapping a choice closes the dialog only
		// if that listener calls dismiss.
		bt_book_learn.setOnClickListener(bookLearnListener);
		bt_special_learn.setOnClickListener(specialLearnListener);
		bt_book_exam.setOnClickListener(bookExamListener);

		bt_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls this instance's dismiss, which acts on the dialog field at click time.
				dismiss();
			}
		});

		dialog.show();
	}

	public boolean isShowing() {
		if (dialog == null) return false;
		return dialog.isShowing();
	}

	public void dismiss() {
		// Returns early when nothing was shown yet, and skips dismissing a dialog that is already
		// gone.
		if (dialog == null) return;
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
