/*
 * Maps a tapped item of the home zone list to a link in the shared HomeFragment.qZone and opens it
 * in WebViewActivity, flagged as coming from the coach section.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.ui.WebViewActivity;

class HomeZoneItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment fragment;

	HomeZoneItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to 5 select zone_url, then one through five. Any other position, such as 6,
		// or a null qZone leaves url empty, and the activity still opens.
		String url = "";
		if(HomeFragment.qZone!=null){
			if (position == 0) {
				url = HomeFragment.qZone.zone_url;
			} else if (position == 1) {
				url = HomeFragment.qZone.one;
			} else if (position == 2) {
				url = HomeFragment.qZone.two;
			} else if (position == 3) {
				url = HomeFragment.qZone.three;
			} else if (position == 4) {
				url = HomeFragment.qZone.four;
			} else if (position == 5) {
				url = HomeFragment.qZone.five;
			}
		}
		

		Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
		intent.putExtra(ExtraString.URL, url);
		intent.putExtra("FROM_COACH_TELL_YOU", true);
		fragment.startActivity(intent);
	}
}
