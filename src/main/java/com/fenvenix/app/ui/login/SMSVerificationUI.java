/*
 * Screen where a user who forgot the password enters the SMS code and a new password twice. The
 * code is checked locally against the code and time kept by the share manager. Only a match within
 * the valid window sends a forget_password request, with the new password passed through MD5. The
 * "get again" button starts a 60-second countdown and asks for a fresh code for the mobile number
 * received in the intent. While the screen lives, codeInput is attached to the shared
 * SMSReceiverObserver; it is detached on destroy.
 */
package com.fenvenix.app.ui.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.IdentifyingCodeModel;
import com.fenvenix.app.model.req.ForgetPasswordReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.util.MD5;
import com.fenvenix.app.util.SMSReceiverObserver;
import com.fenvenix.app.util.ToastUtil;
import com.fenvenix.app.view.EditTextAutoView;
import com.fenvenix.app.view.dialog.TipsPopWindow;

public class SMSVerificationUI extends BaseActivity {

	static final String logTag = SMSVerificationUI.class.getSimpleName();

	@ViewInject(R.id.et_auto_view_code)
	private EditTextAutoView codeInput;

	@ViewInject(R.id.et_auto_view_password)
	private EditTextAutoView passwordInput;

	@ViewInject(R.id.et_auto_view_new_password)
	private EditTextAutoView newPasswordInput;

	@ViewInject(R.id.bt_get_again)
	Button getAgainButton;

	private String mobileNumber = "";

	/**
	 * SmsCountDownTimer gets 60000 ms in total with a tick every 1000 ms. It is cancelled in
	 * onDestroy so it cannot run after the screen is gone.
	 */
	private CountDownTimer countDownTimer = new SmsCountDownTimer(this, 60000,
			1000);

	@Override
	public void initView() {
		setContentView(R.layout.ui_sms_verification);
		// Injection must follow setContentView so the @ViewInject fields find their views. The
		// steps below, such as attachSmsObserver using codeInput, depend on those fields.
		ViewUtils.inject(this);

		initActionBar();
		attachSmsObserver();
		readMobileNumber();

	}

	private void initActionBar() {
		setActionBarTitle(R.string.sms_verification);
		setActionBarBack(true, null);
	}

	/**
	 * Attaching codeInput to the shared observer must be undone in onDestroy, or the observer
	 * keeps holding a view of a finished screen.
	 */
	private void attachSmsObserver() {
		SMSReceiverObserver.getInstance().attach(codeInput);
	}

	/**
	 * getStringExtra returns null when the extra is absent, which replaces the "" default.
	 * requestIdentifyingCode guards against that with TextUtils.isEmpty.
	 */
	private void readMobileNumber() {
		mobileNumber = getIntent().getStringExtra("MOBILE_NUMBER");
	}

	@Override
	protected void onResume() {
		super.onResume();
		codeInput.requestFocus();
		showSoftkeyboard(codeInput.getEditText());
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideSoftkeyboard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		countDownTimer.cancel();
		SMSReceiverObserver.getInstance().detach(codeInput);
	}

	/**
	 * Not private, so other classes in this package can switch the button. The text colour changes
	 * together with the enabled state, so a disabled button also looks greyed out.
	 */
	final void setGetAgainEnabled(final boolean isEnabled) {
		if (isEnabled) {
			getAgainButton.setEnabled(true);
			getAgainButton.setTextColor(getColor(R.color.color_333333));
		} else {
			getAgainButton.setEnabled(false);
			getAgainButton.setTextColor(getColor(R.color.hint_color));
		}
	}

	/**
	 * One handler serves both buttons, chosen by view id.
	 */
	@OnClick({ R.id.bt_ok, R.id.bt_get_again })
	public void clickMethod(View view) {
		switch (view.getId()) {
		case R.id.bt_ok:

			// Each tip is placed by absolute coordinates: the x of a field and the y of the field
			// below it, plus the action bar's bottom. This puts it just under the field with the
			// problem.
			if (TextUtils.isEmpty(codeInput.getText())) {
				TipsPopWindow.getInstance(SMSVerificationUI.this).show(
						passwordInput,
						R.string.sms_code_null,
						Gravity.NO_GRAVITY,
						(int) codeInput.getX(),
						(int) passwordInput.getY() + getActionBarBottomY());
				return;
			}

			if (TextUtils.isEmpty(passwordInput.getText())) {
				TipsPopWindow.getInstance(SMSVerificationUI.this).show(
						passwordInput,
						R.string.sms_pws_null,
						Gravity.NO_GRAVITY,
						(int) passwordInput.getX(),
						(int) newPasswordInput.getY() + getActionBarBottomY());
				return;
			}

			// The last field has nothing below it, so its own height is added to place the tip
			// under it.
			if (!passwordInput.getText().equals(
					newPasswordInput.getText())) {
				TipsPopWindow.getInstance(SMSVerificationUI.this).show(
						passwordInput,
						R.string.sms_pws_different,
						Gravity.NO_GRAVITY,
						(int) newPasswordInput.getX(),
						(int) newPasswordInput.getY() + newPasswordInput.getHeight() + getActionBarBottomY());
				return;
			}

			long currentTime = System.currentTimeMillis();
			long verificationTime = getShareManager().getVerificationTime();
			String verificationCode = getShareManager().getVerificationCode();
			// the code stays valid for ten minutes after it was received
			boolean isWithinEffectiveTime = false;
			// Example: saved at 1,000,000 ms and checked at 1,300,000 ms gives a difference of
			// 300,000 ms, five minutes, which passes. A difference of zero or less, such as a
			// saved time in the future, fails.
			if (currentTime - verificationTime > 0
					&& currentTime - verificationTime < ConstantSettings.TEN_MINUTE) {
				isWithinEffectiveTime = true;
			}

			// The code is compared case-insensitively with the saved one. A wrong code reports an
			// error whatever its age, while a right code that is too old asks the user to fetch a
			// new one.
			if (!TextUtils.isEmpty(verificationCode)
					&& verificationCode.equalsIgnoreCase(codeInput.getText()
							.toString())) {
				if (isWithinEffectiveTime) {
					resetPassword();
				} else {
					ToastUtil.showMessage("验证码无效，请重新获取验证码");
				}
			} else {
				ToastUtil.showMessage("验证码错误");
			}

			break;
		case R.id.bt_get_again:
			// The countdown starts even when requestIdentifyingCode sends nothing because the
			// number fails its length check.
			countDownTimer.start();
			requestIdentifyingCode();
			break;
		}
	}

	private void resetPassword() {
		// Only the new-password field is hashed and sent; the check above has already required
		// both fields to match.
		String newPassword = MD5.encryptString(newPasswordInput.getText()
				.toString());
		VolleyRequest.forget_password(this, new ForgetPasswordReq(
				mobileNumber, newPassword),
				new ForgetPasswordOkListener(this),
				new ForgetPasswordWrongListener(this));
	}

	private void requestIdentifyingCode() {
		// Only an 11-character number is sent. A null, empty or other-length number quietly sends
		// nothing.
		if (!TextUtils.isEmpty(mobileNumber) && mobileNumber.length() == 11) {
			VolleyRequest.getIdentifyingCode(SMSVerificationUI.this,
					new IdentifyingCodeModel(mobileNumber),
					new IdentifyingCodeOkListener(this),
					new IdentifyingCodeWrongListener(this));
		}
	}
}
