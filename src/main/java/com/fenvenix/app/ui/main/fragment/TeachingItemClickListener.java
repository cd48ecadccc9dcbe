/*
 * Opens a web page for a tapped teaching row, taking its URL from the shared static qZone and
 * marking the launch with FROM_COACH_TELL_YOU.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.ui.WebViewActivity;

class TeachingItemClickListener implements AdapterView.OnItemClickListener {
	
	final TeachingFragment fragment;
	
	TeachingItemClickListener(TeachingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url = "";
		if (TeachingFragment.qZone != null) {
			// Positions 0 to 5 map to zone_url, one, two, three, four and five. Any other
			// position, or a null qZone, keeps the empty url and still starts WebViewActivity.
			if (position == 0) {
				url = TeachingFragment.qZone.zone_url;
			} else if (position == 1) {
				url = TeachingFragment.qZone.one;
			} else if (position == 2) {
				url = TeachingFragment.qZone.two;
			} else if (position == 3) {
				url = TeachingFragment.qZone.three;
			} else if (position == 4) {
				url = TeachingFragment.qZone.four;
			} else if (position == 5) {
				url = TeachingFragment.qZone.five;
			}
		}
		Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
		intent.putExtra(ExtraString.URL, url);
		intent.putExtra("FROM_COACH_TELL_YOU", true);
		fragment.startActivity(intent);
	}

}
