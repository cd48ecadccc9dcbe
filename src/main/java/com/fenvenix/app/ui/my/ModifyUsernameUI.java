/*
 * Name-editing screen. initContent fills the field from shared storage. Save rejects an empty
 * field with a tip; otherwise it sends the name, with null for the other two fields of the update
 * request. The coach path and the student path each have their own listener pair. The back key
 * goes through confirmDiscard, so it never closes the screen directly.
 */
package com.fenvenix.app.ui.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.req.StudentUpdateInfoReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.EditTextAutoView;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.fenvenix.app.view.dialog.TipsPopWindow;
import com.fenvenix.app.view.dialog.TwoButtonDialog;

/**
 * Edits the value from getShareManager().getUsername() and saves it through either the coach or the student
 * endpoint.
 */
public class ModifyUsernameUI extends BaseActivity {
    private static final String TAG = ModifyUsernameUI.class.getSimpleName();

    @ViewInject(R.id.ll_root_view)
    private LinearLayout rootView;
    @ViewInject(R.id.eta_username)
    EditTextAutoView usernameInput;
    @ViewInject(R.id.bt_save)
    private Button saveButton;

    /**
     * Created once in initContent and shown by both update methods; this class has no dismiss
     * call.
     */
    LoadingDialog loadingDialog;

    @Override
    public void initView() {
        setContentView(R.layout.ui_modify_username);
        ViewUtils.inject(this);

        setupActionBar();

        initData();

        initContent();
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.username);
        setActionBarBack(true, new ModifyUsernameClickListener(this));
    }

    private void initData() {
    }

    private void initContent() {
        loadingDialog = new LoadingDialog(this, "正在保存真实姓名...");
        usernameInput.setText(getShareManager().getUsername());
        // Puts the cursor after the pre-filled name so the user can append to it or delete from
        // the end.
        usernameInput.getEditText().setSelection(usernameInput.getText().length());
    }

    private void updateCoachUsername() {
        loadingDialog.show();
        String userId = getShareManager().getId();
        String username = usernameInput.getText().toString();
        // Only the name is set; the last two constructor arguments are passed as null.
        VolleyRequest.coach_update(this, new StudentUpdateInfoReq(userId, username, null, null)
                , new ModifyUsernameOKListener(this), new ModifyUsernameWrongListener(this));
    }

    private void updateStudentUsername() {
        loadingDialog.show();
        String userId = getShareManager().getId();
        String username = usernameInput.getText().toString();
        // This mirrors updateCoachUsername but uses the student endpoint and the student-specific
        // listeners.
        VolleyRequest.student_update(this, new StudentUpdateInfoReq(userId, username, null, null)
                , new ModifyUsernameStudentOKListener(this), new ModifyUsernameStudentWrongListener(this));
    }

    private void saveUsername() {
        // Only emptiness is checked, so a name made of spaces passes and is sent.
        if (TextUtils.isEmpty(usernameInput.getText())) {
            // The tip is placed below the field, at its top plus twice its height, shifted down by
            // the action bar's bottom edge.
            TipsPopWindow.getInstance(this).show(rootView, R.string.input_right_username,
                    0, (int) usernameInput.getX(),
                    usernameInput.getTop() + usernameInput.getHeight() * 2 + getActionBarBottomY());
        } else {
            // isCoach() chooses the endpoint and its listener pair. Both paths show loadingDialog before
            // sending.
            if (getShareManager().isCoach())
                updateCoachUsername();
            else updateStudentUsername();

        }
    }

    /**
     * Case-insensitive comparison with getUsername(). Only a real change asks before leaving; "li" against
     * "Li" exits straight away.
     */
    final void confirmDiscard() {
        if (!usernameInput.getText().equalsIgnoreCase(getShareManager().getUsername())) {
            TwoButtonDialog.getInstance()
                    .showDialog(this, "确定要放弃您姓名的修改么？",
                            getString(R.string.cancel), getString(R.string.ok), true,
                            new TwoButtonCancelListener(this),
                            new TwoButtonExitListener(this)
                    );
        } else
            finish();
    }

    @Override
    public void onBackPressed() {
        // Overrides the default finish so that an edited name is never dropped without the
        // confirmation check.
        confirmDiscard();
    }


    @OnClick({R.id.bt_save})
    public void clickMethod(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                saveUsername();
                break;
        }
    }

}
