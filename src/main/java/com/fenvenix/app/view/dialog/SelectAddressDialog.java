/*
 * Presents a list of strings in a modal dialog and forwards row taps to a caller-supplied
 * listener. getInstance hands out one shared object whose dialog field always holds the latest
 * Dialog, so the show, isShowing and dismiss calls all work on it. The container comes from its
 * own layout, but each row reuses the long-click row layout. The private adapter styles a row's
 * corners and divider according to its position.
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
public class SelectAddressDialog {

	/**
	 * Lazily created on first request and held statically, along with the dialog and views it last
	 * built.
	 */
	private static SelectAddressDialog selectAddressDialog;
	/** Debug Tag */
	private static final String TAG = SelectAddressDialog.class.getSimpleName();
	private LinearLayout view;
	private ListView lv_long_click;
	private SelectAddressAdapter selectAddressAdapter;
	private Dialog dialog;
	private LayoutInflater layoutInflater;

	public static SelectAddressDialog getInstance() {
		if (selectAddressDialog == null) {
			selectAddressDialog = new SelectAddressDialog();
		}
		return selectAddressDialog;
	}

	/**
	 * A fresh Dialog replaces the field on each call, after a dialog shown earlier and still
	 * showing is dismissed.
	 */
	public void showDialog(Context ctx, final String[] stringArray, boolean canceledOnTouchOutside, AdapterView.OnItemClickListener onItemClickListener) {
		layoutInflater = LayoutInflater.from(ctx);
		if (isShowing()) {
			dismiss();
		}
		dialog = new Dialog(ctx, R.style.LongClickDialogStyle);// 创建自定义样式dialog
		// The same boolean also sets outside-touch cancelling a few lines below, so the two
		// behaviours cannot differ.
		dialog.setCancelable(canceledOnTouchOutside);// 是否可以用“返回键”取消
		view = (LinearLayout) layoutInflater.inflate(R.layout.dialog_select_address, null);// 得到加载view
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);// 是否可以点击外部取消
		lv_long_click = (ListView) view.findViewById(R.id.lv_long_click);
		selectAddressAdapter = new SelectAddressAdapter(ctx, stringArray);
		lv_long_click.setAdapter(selectAddressAdapter);
		// Taps report a position that matches the index into stringArray, because the adapter
		// keeps the array order.
		lv_long_click.setOnItemClickListener(onItemClickListener);
		dialog.show();
	}

	public boolean isShowing() {
		if (dialog == null) return false;
		return dialog.isShowing();
	}

	public void dismiss() {
		// A no-op before the first showDialog and when the dialog is already closed.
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
	 * Each array element becomes one row in order, and getCount follows the array length.
	 */
	private class SelectAddressAdapter extends BaseAdapter {
		String[] stringArray;
		Context context;

		public SelectAddressAdapter(Context context, String[] stringArray) {
			this.context = context;
			this.stringArray = stringArray;
		}

		@Override
		public int getCount() {
			return stringArray.length;
		}

		@Override
		public Object getItem(int position) {
			// Position doubles as item and as id, so neither carries the string.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A fresh row gets a new holder stored as its tag; a recycled row takes the holder
			// back from the tag, skipping the view lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.dialog_long_click_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_delete.setText(stringArray[position]);
			// The order of background calls sets the result. For two items, row 0 first gets the
			// middle background with a divider, then the top one; row 1 gets the bottom background
			// with no divider. Setting visibility in both branches resets recycled rows.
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

			// A one-item list overrides everything above with the plain background. Its divider is
			// already hidden because the only row is also the last.
			if (1 == stringArray.length) {
				holder.tv_delete.setBackgroundResource(R.drawable.bg_alertbutton_none);
			}

			return convertView;
		}
	}
}
