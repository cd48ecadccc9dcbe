/*
 * First step of password recovery. The user types a phone number, and when it has at least 11
 * characters a verification code is requested for it. ForgetPasswordCodeOkListener and
 * ForgetPasswordCodeWrongListener handle the reply. The phone field takes focus and the soft
 * keyboard opens on every resume, and the keyboard is hidden again on pause.
 */
package com.fenvenix.app.ui.login;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.IdentifyingCodeModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.EditTextAutoView;
import com.fenvenix.app.view.dialog.TipsPopWindow;

public class ForgetPasswordUI extends BaseActivity {
    static final String TAG = ForgetPasswordUI.class.getSimpleName();

    /**
     * 手机号输入框
     */
    @ViewInject(R.id.et_auto_view_phone)
    EditTextAutoView phoneView;

    @Override
    public void initView() {
        setContentView(R.layout.ui_forget_password);
        // This must follow setContentView so phoneView is bound before onResume uses it.
        ViewUtils.inject(this);

        setupActionBar();
        setupViews();
        setupData();
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.forget_password);
        setActionBarBack(true, null);
    }

    private void setupViews() {
    }

    private void setupData() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Doing this in onResume instead of initView brings focus and the keyboard back each time
        // the screen returns to the front.
        phoneView.requestFocus();
        showSoftkeyboard(phoneView.getEditText());
    }

    @Override
    protected void onPause() {
        super.onPause();

        hideSoftkeyboard();
    }

    /**
     * The phone text is sent as typed, wrapped in an IdentifyingCodeModel.
     */
    private void requestIdentifyingCode() {
        VolleyRequest.getIdentifyingCode(this,
                new IdentifyingCodeModel(phoneView.getText().toString()),
                new ForgetPasswordCodeOkListener(this),
                new ForgetPasswordCodeWrongListener(this));
    }

    @OnClick({R.id.bt_next_step})
    public void clickMethod(View v) {
        switch (v.getId()) {
            case R.id.bt_next_step:
                // The length test is a minimum, not an exact match: 10 characters shows the tip,
                // while 11 or more request a code.
                if (TextUtils.isEmpty(phoneView.getText())
                        || phoneView.getText().length() < 11) {
                    // The tip's y is the field's bottom plus its height plus the action-bar
                    // offset; for example, a bottom of 200, a height of 50 and an offset of 150
                    // place it at 400.
                    TipsPopWindow.getInstance(this).show(
                        phoneView,
                        R.string.mobile_null,
                        Gravity.NO_GRAVITY,
                        (int) phoneView.getX(),
                        phoneView.getBottom() + phoneView.getHeight() + getActionBarBottomY()
                    );
                }
                else {
                    requestIdentifyingCode();
                }
                break;
        }
    }
}
