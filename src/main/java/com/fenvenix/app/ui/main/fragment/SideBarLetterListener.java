/*
 * Scrolls the contact list to the first row of the section for the letter touched on the side bar.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.view.sidebar.SideBar;

class SideBarLetterListener implements
		SideBar.OnTouchingLetterChangedListener {
	final ContactsFragment fragment;

	SideBarLetterListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int position = fragment.contactAdapter.getPositionForSection(s.charAt(0));
		// A result of -1 is skipped, so the list stays where it is.
		if (position != -1) {
			fragment.contactList.setSelection(position);
		}
	}
}
