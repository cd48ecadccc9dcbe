/*
 * Edits an identity number and saves it to the coach or the student update endpoint, chosen by
 * isCoach(). initContent pre-fills the field from shared storage and puts the cursor at the end.
 * Save checks the length before submitting. Leaving compares the field with the stored value and
 * asks for confirmation only if they differ.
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
import com.fenvenix.app.model.req.StudentIdentityReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.EditTextAutoView;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.fenvenix.app.view.dialog.TipsPopWindow;
import com.fenvenix.app.view.dialog.TwoButtonDialog;

/**
 * Edits the value from getShareManager().getIdentity(). The back key always goes through confirmDiscard.
 */
public class ModifyIdentityUI extends BaseActivity {
    private static final String TAG = ModifyIdentityUI.class.getSimpleName();

    @ViewInject(R.id.ll_root_view)
    private LinearLayout rootView;
    @ViewInject(R.id.eta_indentify)
    private EditTextAutoView identityInput;
    @ViewInject(R.id.bt_save)
    private Button saveButton;

    /**
     * Created once in initContent and shown by submitIdentity; this class itself has no dismiss
     * call.
     */
    LoadingDialog loadingDialog;

    @Override
    public void initView() {
        setContentView(R.layout.ui_modify_identity);
        ViewUtils.inject(this);

        setupActionBar();

        initData();

        initContent();
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.indentify);
        setActionBarBack(true, new ModifyIdentityClickListener(this));
    }

    private void initData() {

    }

    private void initContent() {
        loadingDialog = new LoadingDialog(this, "正在保存身份证...");
        identityInput.setText(getShareManager().getIdentity());
        // Puts the cursor after the pre-filled text. An empty stored value puts it at 0.
        identityInput.getEditText().setSelection(identityInput.getText().length());
    }


    private void submitIdentity() {
        loadingDialog.show();
        String userId = getShareManager().getId();
        String identity = identityInput.getText().toString();
        // The request type and listener pair are the same either way; only the endpoint differs by
        // role.
        if (getShareManager().isCoach())
            VolleyRequest.coach_update(this, new StudentIdentityReq(userId, identity)
                    , new ModifyIdentityResultListener(this), new ModifyIdentityErrorListener(this));
        else VolleyRequest.student_update(this, new StudentIdentityReq(userId, identity)
                , new ModifyIdentityResultListener(this), new ModifyIdentityErrorListener(this));
    }

    private void validateAndSubmit() {
        // Only the length is checked: 17 characters are rejected, and 18 or more are submitted
        // with no further format check.
        if (TextUtils.isEmpty(identityInput.getText()) || identityInput.getText().length() < 18) {
            // The tip is placed below the field, at its top plus twice its height, shifted down by
            // the action bar's bottom edge.
            TipsPopWindow.getInstance(this).show(rootView, R.string.input_right_indentify,
                    0, (int) identityInput.getX(),
                    identityInput.getTop() + identityInput.getHeight() * 2 + getActionBarBottomY());
        } else {
            submitIdentity();
        }
    }

    final void confirmDiscard() {
        // The comparison ignores case, so changing only letter case, such as a trailing x to X,
        // counts as no change and the screen closes at once.
        if (!identityInput.getText().equalsIgnoreCase(getShareManager().getIdentity())) {
            TwoButtonDialog.getInstance()
                    .showDialog(this, "确定要放弃您身份证的修改么？",
                            getString(R.string.cancel), getString(R.string.ok), true,
                            new ModifyIdentityCloseClickListener(this),
                            new ModifyIdentityFinishClickListener(this)
                    );
        } else
            finish();
    }

    @Override
    public void onBackPressed() {
        confirmDiscard();
    }


    @OnClick({R.id.bt_save})
    public void clickMethod(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                validateAndSubmit();
                break;
        }
    }

}
