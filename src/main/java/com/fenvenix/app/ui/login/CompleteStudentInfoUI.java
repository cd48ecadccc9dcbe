/*
 * Lets a student edit name and identity number, prefilled from stored values, and submit them as a
 * StudentUpdateReq together with the stored user id. The loading dialog is built once in initView
 * and shown on each submit. The reply goes to CompleteStudentInfoOkListener or
 * CompleteStudentInfoErrorListener.
 */
package com.fenvenix.app.ui.login;

import android.view.View;
import android.widget.EditText;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.req.StudentUpdateReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.dialog.LoadingDialog;

/**
 * 补充学员个人信息
 *
 */
public class CompleteStudentInfoUI extends BaseActivity {
    private static final String TAG = CompleteStudentInfoUI.class.getSimpleName();

    /**
     * 姓名
     */
    @ViewInject(R.id.et_name)
    private EditText nameView;

    @ViewInject(R.id.et_identity)
    private EditText identityView;

    LoadingDialog loadingDialog;

    @Override
    public void initView() {
        setContentView(R.layout.ui_complete_student_info);
        // This must run after setContentView so the injected EditTexts exist before fillForm
        // writes to them.
        ViewUtils.inject(this);

        setupActionBar();
        // The dialog is created here, before any click can occur, because submitStudentUpdate
        // shows it without creating it.
        initLoadingDialog();

        fillForm();
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.complete_info);
        setActionBarBack(true, null);
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "提交中...");
    }

    private void fillForm() {
        nameView.setText(getShareManager().getUsername());
        identityView.setText(getShareManager().getIdentity());
    }

    private void submitStudentUpdate() {
        loadingDialog.show();
        String userID = getShareManager().getId();
        // Both texts are sent as typed; this method does no checks, so empty strings reach the
        // request.
        String name = nameView.getText().toString();
        String identity = identityView.getText().toString();
        StudentUpdateReq req = new StudentUpdateReq(userID, name, identity);
        VolleyRequest.student_update(this, req,
                new CompleteStudentInfoOkListener(this), new CompleteStudentInfoErrorListener(this));
    }

    @OnClick(R.id.bt_ok)
    public void clickMethod(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                submitStudentUpdate();
                break;
        }
    }
}
