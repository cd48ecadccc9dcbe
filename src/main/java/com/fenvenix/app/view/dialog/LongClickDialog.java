/*
 * Shows a list of strings as a dialog of tappable rows and reports taps to the caller's item
 * listener. One shared instance from getInstance keeps the most recent Dialog in a field, so
 * isShowing and dismiss act on that dialog only. The private adapter fills one row layout per
 * string and picks each row's background from its place in the list. ViewHolder keeps each row's
 * looked-up views so they are found only once.
 */
package com.fenvenix.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

/**
 * 自定义Dialog
 */
public class LongClickDialog {

	/**
	 * Created on the first getInstance call and kept in a static field, so its fields outlive each
	 * dialog it shows.
	 */
	private static LongClickDialog longClickDialog;
	/** Debug Tag */
	private static final String TAG = LongClickDialog.class.getSimpleName();
	private LinearLayout view;
	private ListView lv_long_click;
	private LongClickAdapter longClickAdapter;
	private Dialog dialog;
	private LayoutInflater layoutInflater;

	public static LongClickDialog getInstance() {
		if (longClickDialog == null) {
			longClickDialog = new LongClickDialog();
		}
		return longClickDialog;
	}

	/**
	 * Every call dismisses the earlier dialog if it still shows, then builds a new Dialog and
	 * replaces the field, so isShowing and dismiss only ever refer to the most recent one.
	 */
	public void showLongClickDialog(Context ctx, final String[] stringArray, boolean canceledOnTouchOutside, AdapterView.OnItemClickListener onItemClickListener) {
		layoutInflater = LayoutInflater.from(ctx);
		if (isShowing()) {
			dismiss();
		}
		dialog = new Dialog(ctx, R.style.LongClickDialogStyle);// 创建自定义样式dialog
		// The single flag passed in drives both back-key cancelling here and outside-touch
		// cancelling below.
		dialog.setCancelable(canceledOnTouchOutside);// 是否可以用“返回键”取消
		view = (LinearLayout) layoutInflater.inflate(R.layout.dialog_long_click, null);// 得到加载view
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);// 是否可以点击外部取消
		lv_long_click = (ListView) view.findViewById(R.id.lv_long_click);
		longClickAdapter = new LongClickAdapter(ctx, stringArray);
		lv_long_click.setAdapter(longClickAdapter);
		// The position the listener receives indexes stringArray directly, since rows follow the
		// array order.
		lv_long_click.setOnItemClickListener(onItemClickListener);
		dialog.show();
	}

	public boolean isShowing() {
		if (dialog == null) return false;
		return dialog.isShowing();
	}

	/**
	 * Does nothing when no dialog has been shown yet or the current one is already hidden.
	 */
	public void dismiss() {
		if (dialog == null) return;
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private class ViewHolder {
		View v_graay_line;
		TextView tv_delete;

		public ViewHolder(View view) {
			tv_delete = (TextView) view.findViewById(R.id.tv_delete);
			v_graay_line = view.findViewById(R.id.v_graay_line);
		}
	}

	/**
	 * Serves the given strings in array order, one row each; an empty array gives an empty list.
	 */
	private class LongClickAdapter extends BaseAdapter {
		String[] stringArray;
		Context context;

		public LongClickAdapter(Context context, String[] stringArray) {
			this.context = context;
			this.stringArray = stringArray;
		}

		@Override
		public int getCount() {
			return stringArray.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the string, so callers read the text from their own
			// array.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row and tags it with a holder only when no recycled view is offered;
			// otherwise it reuses the holder stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.dialog_long_click_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_delete.setText(stringArray[position]);
			// Later background calls override earlier ones. With three items, row 0 ends with the
			// top background, row 1 with the middle one, and row 2 with the bottom one and its
			// divider hidden. Both branches set the divider's visibility, so a recycled row never
			// keeps a stale divider.
			if (position == stringArray.length - 1) {
				holder.v_graay_line.setVisibility(View.GONE);
				holder.tv_delete.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
			} else {
				holder.v_graay_line.setVisibility(View.VISIBLE);
				holder.tv_delete.setBackgroundResource(R.drawable.bg_alertbutton_youjiao);
			}

			if (position == 0) {
				holder.tv_delete.setBackgroundResource(R.drawable.bg_alertbutton_top_youjia);
			}

			// With one item, row 0 is both first and last, so this final override replaces the top
			// background, and the divider stays hidden from the last-row branch.
			if (1 == stringArray.length) {
				holder.tv_delete.setBackgroundResource(R.drawable.bg_alertbutton_none);
			}

			return convertView;
		}
	}
}
