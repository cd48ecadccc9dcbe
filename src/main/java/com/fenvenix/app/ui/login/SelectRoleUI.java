/*
 * Lets a new user pick coach or student and passes that choice on to RegisterActivity. Tapping a
 * layout stores the role from PeoPleType, turns that layout and the next button green, and resets
 * the other layout to white. Next opens RegisterActivity with the role, or shows a prompt when
 * nothing is picked. The screen also keeps the mobile and password extras it was started with, and
 * a UserPrefs that register() and RegisterOkListener consult to choose coach or student handling.
 */
package com.fenvenix.app.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.constant.PeoPleType;
import com.fenvenix.app.model.RegisterModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.prefs.UserPrefs;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.util.MD5;
import com.fenvenix.app.util.ToastUtil;

public class SelectRoleUI extends BaseActivity {

	private static final String logTag = SelectRoleUI.class.getSimpleName();
	@ViewInject(R.id.rl_coach)
	private RelativeLayout coachLayout;

	@ViewInject(R.id.rl_student)
	private RelativeLayout studentLayout;

	@ViewInject(R.id.bt_next)
	private Button nextButton;

	/**
	 * Stays null until a layout is tapped, and TextUtils.isEmpty treats that null as no choice.
	 */
	private String role;
	private String mobile;
	private String password;
	/**
	 * Package-visible so RegisterOkListener can call isCoach() after registering. It is created in
	 * initView, so it is null before that.
	 */
	UserPrefs userRoleHelper;

	@Override
	public void initView() {
		setContentView(R.layout.ui_select_role);
		ViewUtils.inject(this);

		initActionBar();
		readIntentExtras();
		createUserRoleHelper();

	}

	private void initActionBar() {
		setActionBarBack(true, null);
		setActionBarTitle(R.string.select_role);
	}

	/**
	 * Either field is null when the starting intent lacks that key.
	 */
	private void readIntentExtras() {
		mobile = getIntent().getStringExtra("mobile");
		password = getIntent().getStringExtra("password");
	}

	private void createUserRoleHelper() {
		userRoleHelper = new UserPrefs(this);
	}

	@OnClick({ R.id.rl_coach, R.id.rl_student, R.id.bt_next })
	public void clickMethod(View view) {
		switch (view.getId()) {
		// Tapping a layout again just repeats the same styling; the last tap decides the role.
		case R.id.rl_coach:
			role = PeoPleType.coach.getType();
			nextButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bt_common_green));
			nextButton.setTextColor(getResources().getColor(R.color.white));
			coachLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bt_common_green));
			studentLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bt_common_white));
			break;
		case R.id.rl_student:
			role = PeoPleType.student.getType();
			nextButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bt_common_green));
			nextButton.setTextColor(getResources().getColor(R.color.white));
			studentLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bt_common_green));
			coachLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bt_common_white));
			break;
		case R.id.bt_next:
			// 注册
			if (!TextUtils.isEmpty(role)) {
				Intent intent = new Intent(SelectRoleUI.this,
						RegisterActivity.class);
				intent.putExtra("role", role);
				startActivity(intent);
			} else {
				ToastUtil.showMessage("请选择角色");
			}
			break;
		}
	}

	/**
	 * The role sent comes from UserPrefs.isCoach(), not from the role picked on this screen. The
	 * request's outcome goes to RegisterOkListener or RegisterWrongListener.
	 */
	private void register() {

		String userRole;
		if (userRoleHelper.isCoach()) {
			userRole = "coach";
		} else {
			userRole = "student";
		}

		// The field is overwritten with the MD5.encryptString result, so any later read of
		// password gets that value rather than the plain text.
		password = MD5.encryptString(password);
		VolleyRequest.register(SelectRoleUI.this, new RegisterModel(mobile,
				password, userRole), new RegisterOkListener(this),
				new RegisterWrongListener(this));
	}

	final void goToMain() {
		Intent intent = new Intent(SelectRoleUI.this, MainActivity.class);
		// NEW_TASK together with CLEAR_TASK clears the existing task, so Back from MainActivity
		// cannot return to the login screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
