/*
 * Registration screen for an account in the role passed in the launching Intent. A verification
 * code is requested for an 11-character phone number while a 60-second countdown runs on the code
 * button. On submit, the typed code is checked against the code and time saved by the share
 * manager, and then a RegisterModel with the MD5-hashed password and the role is sent.
 * AccountTextWatcher and RegisterCountDownTimer are given this activity. The SMS observer attached
 * in setupListeners is detached, and the timer cancelled, in onDestroy.
 */
package com.fenvenix.app.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.IdentifyingCodeModel;
import com.fenvenix.app.model.RegisterModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.WebViewActivity;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.util.MD5;
import com.fenvenix.app.util.SMSReceiverObserver;
import com.fenvenix.app.util.ToastUtil;
import com.fenvenix.app.view.EditTextAutoView;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.fenvenix.app.view.dialog.TipsPopWindow;

public class RegisterActivity extends BaseActivity {
    static final String TAG = RegisterActivity.class.getSimpleName();

    /**
     * 账号输入框
     */
    @ViewInject(R.id.et_auto_view_account)
    private EditTextAutoView accountView;

    /**
     * 验证码
     */
    @ViewInject(R.id.et_auto_view_verification)
    private EditTextAutoView verificationView;

    /**
     * 密码输入框
     */
    @ViewInject(R.id.et_auto_view_password)
    private EditTextAutoView passwordView;

    /**
     * 倒计时按钮
     */
    @ViewInject(R.id.bt_count_down)
    Button countDownButton;

    /**
     * 注册按钮
     */
    @ViewInject(R.id.bt_register)
    private Button registerButton;

    /**
     * 同意按钮
     */
    @ViewInject(R.id.cb_agree)
    private CheckBox agreeCheckBox;

    @ViewInject(R.id.tv_user_guide)
    private TextView userGuideView;

    LoadingDialog loadingDialog;

    /**
     * Because this field is static, the role outlives the instance, and each launch overwrites it
     * in initRoleAndState; a null or empty role makes submit open LoginActivity instead of
     * registering.
     */
    static String role;

    /**
     * The timer runs for 60 000 ms in 1 000 ms steps, that is 60 ticks. Only the count-down button
     * starts it, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer = new RegisterCountDownTimer(this, 60 * 1000, 1000);

    @Override
    public void initView() {
        setContentView(R.layout.activity_register);
        // This must follow setContentView, because setupListeners and initRoleAndState use the
        // injected views.
        ViewUtils.inject(this);
        setupActionBar();
        setupListeners();

        initRoleAndState();
    }

    private void setupActionBar() {
        setActionBarBack(true, null);
        setActionBarTitle(R.string.register);
    }

    private void setupListeners() {
        bindAccountWatcher();
        // The underline flag makes the terms label look like a link; the click itself is routed
        // through clickMethod.
        userGuideView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // This registers verificationView with the singleton observer; the matching detach in
        // onDestroy removes it when the screen ends.
        SMSReceiverObserver.getInstance().attach(verificationView);
    }

    private void initRoleAndState() {
        loadingDialog = new LoadingDialog(this, R.string.loading_infomation);
        role = getIntent().getStringExtra("role");
        // The code button starts enabled only when the account text is exactly 11 characters long.
        if (accountView.getText().length() == 11) {
            setCountDownEnabled(true);
        }
        else {
            setCountDownEnabled(false);
        }
    }

    /**
     * The enabled state and the text colour change together, so the button's colour always matches
     * whether it can be pressed.
     */
    final void setCountDownEnabled(boolean enabled) {
        if (enabled) {
            countDownButton.setEnabled(true);
            countDownButton.setTextColor(getColor(R.color.color_666666));
        }
        else {
            countDownButton.setEnabled(false);
            countDownButton.setTextColor(getColor(R.color.hint_color));
        }
    }

    private void bindAccountWatcher() {
        accountView.getEditText().addTextChangedListener(new AccountTextWatcher(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        hideSoftkeyboard();
    }

    /**
     * The reply goes to RegisterIdentifyingCodeOkListener, and failures go to
     * RegisterErrorToastListener.
     */
    private void requestVerificationCode() {
        VolleyRequest.getIdentifyingCode(this,
                new IdentifyingCodeModel(accountView.getText().toString()),
                new RegisterIdentifyingCodeOkListener(this),
                new RegisterErrorToastListener(this));
    }

    /**
     * This is reached only from submit after the code checks pass and role is non-empty, so the
     * model always carries a role.
     */
    private void doRegister() {
        loadingDialog.show();
        String account = accountView.getText().toString();
        String encryptedPassword = MD5.encryptString(passwordView.getText().toString());
        RegisterModel registerModel = new RegisterModel(account, encryptedPassword, role);
        VolleyRequest.register(this, registerModel,
                new RegisterActivityOkListener(this), new RegisterActivityWrongListener(this));
    }

    @OnClick({R.id.bt_register, R.id.tv_agree, R.id.bt_count_down, R.id.tv_user_guide})
    public void clickMethod(View v) {
        switch (v.getId()) {
            case R.id.bt_register:
                // The fields are checked in order (account, then code, then password), and only
                // the first failure shows a tip; the code tip also adds the field's height to its
                // y.
                if (TextUtils.isEmpty(accountView.getText()) || accountView.getText().length() < 11) {
                    TipsPopWindow.getInstance(this).show(
                            accountView,
                            R.string.mobile_null,
                            Gravity.NO_GRAVITY,
                            (int) accountView.getX(),
                            accountView.getBottom() + getActionBarBottomY()
                    );
                }
                else if (TextUtils.isEmpty(verificationView.getText())) {
                    TipsPopWindow.getInstance(this).show(
                            verificationView,
                            R.string.sms_code_null,
                            Gravity.NO_GRAVITY,
                            (int) verificationView.getX(),
                            verificationView.getBottom() + verificationView.getHeight() + getActionBarBottomY()
                    );
                }
                else if (TextUtils.isEmpty(passwordView.getText())) {
                    TipsPopWindow.getInstance(this).show(
                            passwordView,
                            R.string.sms_pws_null,
                            Gravity.NO_GRAVITY,
                            (int) passwordView.getX(),
                            passwordView.getBottom() + getActionBarBottomY()
                    );
                }
                else {
                    // The agreement checkbox is checked only after all three fields pass the
                    // checks above.
                    if (agreeCheckBox.isChecked()){
                        String account = accountView.getText().toString();
                        String password = passwordView.getText().toString();
                        boolean isCodeRight = false;
                        // With no role from the launching screen, submitting opens LoginActivity
                        // and no registration is sent.
                        if (TextUtils.isEmpty(role)) {
                            startActivity(new Intent(this, LoginActivity.class));
                        }
                        else {
                            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                                long nowTime = System.currentTimeMillis();
                                long createTime = getShareManager().getVerificationTime();
                                String smsCode = getShareManager().getVerificationCode();
                                // The age is now minus the saved time, and it must be strictly
                                // between 0 and TEN_MINUTE. An age of 0, a negative age from a
                                // saved time in the future, or an age of TEN_MINUTE or more all
                                // count as expired.
                                boolean isValidateCodeValid = (nowTime - createTime) > 0
                                        && (nowTime - createTime) < ConstantSettings.TEN_MINUTE;
                                // The comparison ignores letter case and needs a saved code; with
                                // no code saved, any input is reported as wrong.
                                isCodeRight = !TextUtils.isEmpty(smsCode) && smsCode.equalsIgnoreCase(verificationView.getText().toString());
                                // Correctness is tested before age, so a wrong code reports an
                                // error even when it is also stale, and a right but stale code
                                // asks the user to request a new one.
                                if (isCodeRight) {
                                    if (isValidateCodeValid) {
                                        doRegister();
                                    }
                                    else {
                                        ToastUtil.showMessage("验证码无效，请重新获取验证码");
                                    }
                                }
                                else {
                                    ToastUtil.showMessage("验证码错误");
                                }
                            }
                        }
                    }
                    else {
                        ToastUtil.showMessage("请同意使用条款");
                    }
                }
                break;
            case R.id.bt_count_down:
                // The timer starts before the request is made, so the countdown runs whatever the
                // request's outcome.
                if (accountView.getText().toString().length() == 11) {
                    countDownTimer.start();
                    requestVerificationCode();
                }
                else {
                    ToastUtil.showMessage("请输入完整的手机号");
                }
                break;
            // Tapping the label toggles the checkbox the same way a tap on the box itself would.
            case R.id.tv_agree:
                if (agreeCheckBox.isChecked()) {
                    agreeCheckBox.setChecked(false);
                }
                else {
                    agreeCheckBox.setChecked(true);
                }
                break;
            case R.id.tv_user_guide:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The terms page address is built from ConstantSettings.SERVER and passed in the
                // ExtraString.URL extra for WebViewActivity to open.
                intent.putExtra(ExtraString.URL, ConstantSettings.SERVER + "/h5/about.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any ticks after the screen is gone, and the detach pairs with the
        // attach made in setupListeners.
        countDownTimer.cancel();
        SMSReceiverObserver.getInstance().detach(verificationView);
    }
}
