/*
 * Login screen. It prefills the stored mobile number and password and checks the fields when the
 * login button is pressed. It then sends the mobile number with an MD5 hash of the password, and
 * LoginOKListener and LoginWrongListener handle the reply. The register and forgot-password links
 * close the keyboard and open SelectRoleUI or ForgetPasswordUI.
 */
package com.fenvenix.app.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.LoginModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.util.MD5;
import com.fenvenix.app.view.EditTextAutoView;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.fenvenix.app.view.dialog.TipsPopWindow;

public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    @ViewInject(R.id.et_auto_view_mobile)
    private EditTextAutoView mobileView;
    @ViewInject(R.id.et_auto_view_password)
    EditTextAutoView passwordView;
    @ViewInject(R.id.bt_login)
    Button loginButton;

    LoadingDialog loadingDialog;

    boolean hasMobileEntry = false;
    boolean hasPasswordEntry = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        // Injection has to follow setContentView; initData below relies on the bound views.
        ViewUtils.inject(this);
        setActionBarTitle(R.string.login);
        setActionBarBack(false, null);

        initHooks();
        initData();
    }

    private void initHooks() {
    }

    private void initData() {
        loadingDialog = new LoadingDialog(this, R.string.loading_infomation);

        // Restoring both fields lets a returning user press login without retyping anything.
        mobileView.getEditText().setText(getShareManager().getMobile());
        passwordView.getEditText().setText(getShareManager().getPassword());
        // The cursor goes to the end of the restored number; its length is read from the same
        // stored value, so it matches the text just set.
        mobileView.getEditText().setSelection(getShareManager().getMobile().length());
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

    private void bindTextWatchers() {
        mobileView.getEditText().addTextChangedListener(new LoginAccountWatcher(this));
        passwordView.getEditText().addTextChangedListener(new LoginPasswordWatcher(this));
    }

    /**
     * The keyboard is hidden and the dialog shown before the request, so the user cannot edit the
     * fields while it is pending.
     */
    private void doLogin() {
        hideSoftkeyboard();
        loadingDialog.show();
        // The model carries the MD5 hash of the typed password, not the password itself.
        String encryptedPassword = MD5.encryptString(passwordView.getText().toString());
        LoginModel loginModel = new LoginModel(mobileView.getText().toString(), encryptedPassword);
        // The same loginModel is given to LoginOKListener, so the success path sees the mobile
        // number and hash that were submitted.
        VolleyRequest.login(this, loginModel,
                new LoginOKListener(this, loginModel), new LoginWrongListener(this));
    }

    @OnClick({R.id.tv_forget_password, R.id.bt_register, R.id.bt_login})
    public void clickMethod(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // Checks stop at the first failing field: a number shorter than 11 characters
                // shows its tip even when the password is also empty.
                if (TextUtils.isEmpty(mobileView.getText()) || mobileView.getText().length() < 11) {
                    // Here the tip's y is the field's bottom plus the action-bar offset, without
                    // adding the field's height.
                    TipsPopWindow.getInstance(this).show(
                            mobileView,
                            R.string.mobile_null,
                            Gravity.NO_GRAVITY,
                            (int) mobileView.getX(),
                            mobileView.getBottom() + getActionBarBottomY()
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
                    doLogin();
                }
                break;
            case R.id.bt_register:
                // The keyboard is closed before the next screen opens so it does not stay over it.
                hideSoftkeyboard();
                startActivity(new Intent(this, SelectRoleUI.class));
                break;
            case R.id.tv_forget_password:
                hideSoftkeyboard();
                startActivity(new Intent(this, ForgetPasswordUI.class));
                break;
        }
    }
}
