/*
 * Decides where the app goes at launch. If a stored mobile number and password look complete, it
 * tries a silent login: success opens the main screen and any failure opens login. Otherwise it
 * waits half a second, then shows the guide once on first launch and login after that. Each route
 * finishes this activity, so back never returns to it.
 */
package com.fenvenix.app.ui;

import android.content.Intent;
import android.os.Handler;

import cn.fenvenix.app.R;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.LoginModel;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.network.VolleyRequest.OKListener;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.ui.login.LoginActivity;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.util.MD5;

public class WelcomeActivity extends BaseActivity {

	private static final String TAG = WelcomeActivity.class.getSimpleName();

	/**
	 * Created on the main thread, so the delayed navigation runs on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	public void initView() {
		setContentView(R.layout.activity_welcome);
		initNothing();
		checkLoginAndNavigate();
	}

	private void initNothing() {
	}

	private void checkLoginAndNavigate() {

		// Auto-login needs exactly 11 characters of mobile number and a password of 6 or more. For
		// example, a stored 10-digit number goes down the delayed guide or login path instead.
		if (getShareManager().getMobile().length() == 11
				&& getShareManager().getPassword().length() >= 6) {
			autoLogin();
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					// The guide flag is set by enterGuide, so only the first launch without saved
					// credentials sees the guide.
					if (getShareManager().isHideGuide()) {
						goToLogin();
					} else {
						enterGuide();
					}
				}
			}, 500);
		}
	}

	private void autoLogin() {
		// the login call clears the saved session; the password is saved again as LoginOKListener does
		final String password = getShareManager().getPassword();
		// The server receives the MD5 digest of the stored password, not the plain text.
		String md5Password = MD5.encryptString(getShareManager().getPassword()
				.toString());
		VolleyRequest.login(this, new LoginModel(getShareManager().getMobile().toString(), md5Password),new OKListener(){

			@Override
			public void onOKResponse(ResponseModel response) {
				// A reply that arrives but is not OK goes to login, the same as a transport
				// failure.
				if(response.getStatus()==ConstantSettings.RESPONSE_OK) {
					getShareManager().setPassword(password);
					startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
					finish();
				}else {
					goToLogin();
				}

			}}, new VolleyRequest.WrongListener(){

				@Override
				public void onWrongResponse(ResponseModel error) {
					goToLogin();
				}});
	}

	final void enterGuide() {
		// The flag is saved before leaving, so the guide is not shown again even if the user never
		// finishes it.
		getShareManager().setIsHideGuide(true);
		startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
		finish();
	}

	final void goToLogin() {
		startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
		finish();
	}
}
