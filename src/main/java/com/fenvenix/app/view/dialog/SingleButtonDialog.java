/*
 * Shows a message and a single button whose click listener the caller supplies. One shared
 * instance keeps the latest dialog, and showing again first dismisses a dialog that is still open.
 * The button has no built-in close, so isShowing and dismiss are how callers track and close it.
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
public class SingleButtonDialog {

	/**
	 * Lazily created shared instance kept in a static field.
	 */
	private static SingleButtonDialog singleButtonDialog;
	/** Debug Tag */
	private static final String TAG = SingleButtonDialog.class.getSimpleName();
	private LinearLayout view;
	private Dialog dialog;
	private LayoutInflater layoutInflater;
	private TextView tv_title_tips;
	private Button bt_ok;

	public static SingleButtonDialog getInstance() {
		if (singleButtonDialog == null) {
			singleButtonDialog = new SingleButtonDialog();
		}
		return singleButtonDialog;
	}

	public void showDialog(Context context, String msg, boolean showCancel, View.OnClickListener ensureListener) {
		layoutInflater = LayoutInflater.from(context);
		if (isShowing()) {
			dismiss();
		}
		dialog = new Dialog(context, R.style.LongClickDialogStyle);// 创建自定义样式dialog
		// The showCancel flag is reused for cancelling by touching outside, so the two settings
		// always match.
		dialog.setCancelable(showCancel);// 是否可以用“返回键”取消
		view = (LinearLayout) layoutInflater.inflate(R.layout.dialog_single_button, null);// 得到加载view
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(showCancel);// 是否可以点击外部取消

		tv_title_tips = (TextView) view.findViewById(R.id.tv_title_tips);
		bt_ok = (Button) view.findViewById(R.id.bt_ok);
		// Only the caller's listener is attached, so tapping OK closes nothing unless that
		// listener calls dismiss.
		bt_ok.setOnClickListener(ensureListener);

		// Set as plain text, with no HTML parsing, unlike the title in the text-wheel dialog.
		tv_title_tips.setText(msg);

		dialog.show();
	}

	public boolean isShowing() {
		if (dialog == null) return false;
		return dialog.isShowing();
	}

	public void dismiss() {
		// Does nothing when no dialog was built yet or it is already hidden.
		if (dialog == null) return;
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
