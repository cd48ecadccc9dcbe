/*
 * Each booking row gets its own instance holding that row's model, so a tap dials that row's
 * mobile through the adapter's context.
 */
package com.fenvenix.app.ui.book;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the student of one booking row. ACTION_CALL dials directly and needs the CALL_PHONE
 * permission.
 */
class CallClickListener implements View.OnClickListener {
	final BookListAdapter adapter;
	final BookListModel model;

	CallClickListener(BookListAdapter adapter, BookListModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.mobile)));
	}
}
