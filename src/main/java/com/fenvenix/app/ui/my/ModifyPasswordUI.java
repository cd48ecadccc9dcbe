/*
 * Password change form with an old-password field and a new password typed twice. Submit checks,
 * in order, for an empty old password, an empty first new entry and a mismatch between the two
 * entries; it shows a positioned tip and stops at the first failure. Only then are both passwords
 * hashed with MD5 and sent with the user id and type. The keyboard opens on the old-password field
 * on every resume and closes on pause.
 */
package com.fenvenix.app.ui.my;

import android.text.TextUtils;
import android.view.View;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.req.ResetPasswordReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.util.MD5;
import com.fenvenix.app.view.EditTextAutoView;
import com.fenvenix.app.view.dialog.TipsPopWindow;

public class ModifyPasswordUI extends BaseActivity {
    private static final String TAG = ModifyPasswordUI.class.getSimpleName();

    @ViewInject(R.id.et_auto_view_old_password)
    private EditTextAutoView oldPasswordInput;
    @ViewInject(R.id.et_auto_view_password)
    private EditTextAutoView passwordInput;
    @ViewInject(R.id.et_auto_view_new_password)
    private EditTextAutoView newPasswordInput;

    @Override
    public void initView() {
        setContentView(R.layout.ui_modify_password);
        ViewUtils.inject(this);

        setupActionBar();

        initData();

        initListeners();
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.modify_password);
        setActionBarBack(true, null);
    }

    private void initData() {
    }

    private void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, so focus returns to the first field
        // even if another field had it before.
        oldPasswordInput.requestFocus();
        showSoftkeyboard(oldPasswordInput.getEditText());
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftkeyboard();
    }

    private void submitPasswordReset() {
        String userId = getShareManager().getId();
        String type = getShareManager().getType();
        String oldPassword = oldPasswordInput.getText().toString();
        // Equal to passwordInput at this point, since the click handler rejects any mismatch
        // before calling this method.
        String newPassword = newPasswordInput.getText().toString();

        // The request carries only the MD5 digests, not the typed text.
        String oldPasswordMd5 = MD5.encryptString(oldPassword);
        String newPasswordMd5 = MD5.encryptString(newPassword);

        VolleyRequest.reset_password(this, new ResetPasswordReq(userId, type, oldPasswordMd5, newPasswordMd5),
                new ModifyPasswordResultListener(this), new ModifyPasswordErrorListener(this));
    }

    @OnClick({R.id.bt_submit})
    public void clickMethod(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                if (TextUtils.isEmpty(oldPasswordInput.getText())) {
                    TipsPopWindow.getInstance(this).show(passwordInput, R.string.old_password_null,
                            0, (int) oldPasswordInput.getX(),
                            (int) passwordInput.getY() + getActionBarBottomY());
                    break;
                }
                if (TextUtils.isEmpty(passwordInput.getText())) {
                    TipsPopWindow.getInstance(this).show(passwordInput, R.string.sms_pws_null,
                            0, (int) passwordInput.getX(),
                            (int) newPasswordInput.getY() + getActionBarBottomY());
                    break;
                }

                // Exact, case-sensitive comparison: "abc" and "ABC" count as different.
                if (!passwordInput.getText().equals(newPasswordInput.getText())) {
                    TipsPopWindow.getInstance(this).show(passwordInput, R.string.sms_pws_different, 0, (int) newPasswordInput.getX(), (int) newPasswordInput.getY() + newPasswordInput.getHeight() + getActionBarBottomY());
                    break;
                }

                // The keyboard is hidden before the request. The reply goes to
                // ModifyPasswordResultListener or ModifyPasswordErrorListener.
                hideSoftkeyboard();
                submitPasswordReset();

                break;
        }
    }

}
