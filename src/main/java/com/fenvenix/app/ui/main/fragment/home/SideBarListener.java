/*
 * Jumps the student list to the first row whose sort letter matches the letter touched on the
 * sidebar. A -1 result means no match, and the list does not move.
 */
package com.fenvenix.app.ui.main.fragment.home;

import com.fenvenix.app.view.sidebar.SideBar;

 class SideBarListener implements SideBar.OnTouchingLetterChangedListener {
 			final MyStudentListUI ui;
 			
 			SideBarListener(MyStudentListUI ui) {
				this.ui = ui;
			}

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = ui.adapter.getPositionForLetter(s
						.charAt(0));
				if (position != -1) {
					ui.listView.setSelection(position);
				}
			}
}
