/*
 * Shows an action bar titled with the notice string and a back button. xUtils uses the @OnClick
 * annotation to route taps on the search and attend buttons into clickMethod.
 */
package com.fenvenix.app.ui;

import android.view.View;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.ui.base.BaseActivity;

public class DemoActivity extends BaseActivity {

	private static final String TAG = DemoActivity.class.getSimpleName();

	@Override
	public void initView() {
		// The injection must come first, because it is what binds the annotated clickMethod to the
		// two buttons.
		ViewUtils.inject(this);
		initActionBar();
		initListeners();
		initData();
	}

	private void initActionBar() {
		setActionBarTitle(R.string.my_notice);
		setActionBarBack(true, null);
	}

	private void initListeners() {
		
	}

	private void initData() {
		
	}

	@OnClick({ R.id.button_search, R.id.button_myattend })
	public void clickMethod(View view) {

		switch (view.getId()) {

		case R.id.button_search:
			break;
		case R.id.button_myattend:
			break;
		default:
			break;
		}
	}
}
