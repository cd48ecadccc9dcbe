/*
 * Lets the user pick one string from a wheel inside a dialog that has a title and two
 * caller-labelled buttons. showDialog builds the dialog, fills the wheel and preselects an index.
 * getWheelCurrentItem then reads the chosen index, typically from inside a button listener. The
 * shared instance keeps only the latest dialog and wheel, so reads and dismisses apply to that
 * one.
 */
package com.fenvenix.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.fenvenix.app.view.WheelView;

import java.util.Arrays;

/**
 * 自定义Dialog
 */
public class SelectTextDialog {

	/**
	 * Created on the first getInstance call and reused afterwards; it holds the last built wheel
	 * for getWheelCurrentItem.
	 */
	private static SelectTextDialog selectTextDialog;
	/** Debug Tag */
	static final String TAG = SelectTextDialog.class.getSimpleName();
	private LinearLayout view;
	private WheelView wheelView;
	private Dialog dialog;
	private LayoutInflater layoutInflater;
	private TextView tv_title_tips;
	private Button bt_left, bt_right;

	public static SelectTextDialog getInstance() {
		if (selectTextDialog == null) {
			selectTextDialog = new SelectTextDialog();
		}
		return selectTextDialog;
	}

	public void showDialog(Context context, String title, String[] stringArray, int defaultItem, String leftBtn, String rightBtn, boolean cancel, View.OnClickListener LEnsureListener, View.OnClickListener REnsureListener) {
		layoutInflater = LayoutInflater.from(context);
		if (isShowing()) {
			dismiss();
		}
		dialog = new Dialog(context, R.style.LongClickDialogStyle);// 创建自定义样式dialog
		// One cancel flag serves both back-key cancelling and the outside-touch setting below.
		dialog.setCancelable(cancel);// 是否可以用“返回键”取消
		view = (LinearLayout) layoutInflater.inflate(R.layout.dialog_select_text, null);// 得到加载view
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(cancel);// 是否可以点击外部取消

		tv_title_tips = (TextView) view.findViewById(R.id.tv_title_tips);
		wheelView = (WheelView) view.findViewById(R.id.wheelView);

		bt_left = (Button) view.findViewById(R.id.bt_left);
		// The button listeners come from the caller, so neither button closes the dialog unless
		// its listener calls dismiss.
		bt_left.setOnClickListener(LEnsureListener);
		bt_right = (Button) view.findViewById(R.id.bt_right);
		bt_right.setOnClickListener(REnsureListener);

		bt_left.setText(leftBtn);
		bt_right.setText(rightBtn);
		// The title is parsed as HTML, so markup formats it and entities such as &amp; are decoded
		// instead of shown literally.
		tv_title_tips.setText(Html.fromHtml(title));

		wheelView.setOffset(1);
		// The wheel gets a fixed-size list view of the caller's array, in the same order, so
		// indices match the array.
		wheelView.setItems(Arrays.asList(stringArray));
		wheelView.setSeletion(defaultItem);
		// This listener only logs each selection; the chosen index is read later through
		// getWheelCurrentItem.
		wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				Log.d(TAG, "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
			}
		});
		dialog.show();
	}

	public int getWheelCurrentItem() {
		// Call only after showDialog: before the first call wheelView is null, and after later
		// calls it reads the newest wheel.
		return wheelView.getSeletedIndex();
	}

	public boolean isShowing() {
		if (dialog == null) return false;
		return dialog.isShowing();
	}

	public void dismiss() {
		// Exits early before any dialog exists, and skips dismissing one that is not showing.
		if (dialog == null) return;
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
