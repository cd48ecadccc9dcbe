/*
 * Opens the details screen for a tapped contact row, passing that row's Bean as a serializable
 * extra under ExtraString.SortModel.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.ui.contacts.ContactDetailsUI;
import com.fenvenix.app.ui.main.fragment.contacts.Bean;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsFragment fragment;

	ContactItemClickListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows whose Bean type is 0 open details; rows of any other type and negative
		// positions are ignored. The position check runs first, so getBean is never called with a
		// negative index.
		if (position >= 0 && fragment.contactAdapter.getBean(position).type == 0) {
			Bean bean = fragment.contactAdapter.getBean(position);
			Intent intent = new Intent(fragment.getActivity(),
					ContactDetailsUI.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(ExtraString.SortModel, bean);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
	}

}
