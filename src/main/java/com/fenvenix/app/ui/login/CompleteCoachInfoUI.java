/*
 * Lets a coach complete name, identity number, driving licence and driving school. The form is
 * prefilled from stored values, and the stored text "0" is shown as blank. A status panel shows
 * either the ok layout or the error layout. The confirm button sends a CoachUpdateReq with the
 * stored user id. Tapping the school field first loads the driving-school list. Each network step
 * shows a fresh LoadingDialog and hands the reply to listener classes that receive this activity.
 */
package com.fenvenix.app.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.CoachCreateReq;
import com.fenvenix.app.model.CoachFetchReq;
import com.fenvenix.app.model.CoachUpdateReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.EditTextAutoView;
import com.fenvenix.app.view.dialog.LoadingDialog;

/**
 * 补充教练的个人信息
 *
 */
public class CompleteCoachInfoUI extends BaseActivity {

    /**
     * 用户名输入框
     */
    @ViewInject(R.id.et_username)
    EditTextAutoView usernameView;

    /**
     * 身份证号
     */
    @ViewInject(R.id.et_identity)
    EditTextAutoView identityView;

    /**
     * 驾驶证
     */
    @ViewInject(R.id.et_driving_license)
    EditTextAutoView drivingLicenseView;

    /**
     * 驾校名称
     */
    @ViewInject(R.id.tv_driving_school)
    TextView drivingSchoolView;

    /**
     * 完善信息的状态
     */
    @ViewInject(R.id.ll_status_ok)
    private LinearLayout statusOkLayout;

    /**
     * 完善信息的状态
     */
    @ViewInject(R.id.ll_status_error)
    private LinearLayout statusErrorLayout;

    /**
     * This field is reassigned by fillForm, submitCoachUpdate and fetchDrivingSchool, so it always
     * holds the most recently created dialog.
     */
    LoadingDialog loadingDialog;

    @Override
    public void initView() {
        setContentView(R.layout.ui_complete_coach_info);
        // Injection must follow setContentView, because the @ViewInject fields are looked up in
        // the inflated layout; they are null until this runs.
        ViewUtils.inject(this);

        setupActionBar();
        setupListeners();

        fillForm();
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.complete_info);
        setActionBarBack(true, null);
    }

    private void setupListeners() {

    }

    private void fillForm() {

        loadingDialog = new LoadingDialog(this, R.string.uploading);

        String name = getShareManager().getUsername();
        String licenseId = getShareManager().getDrivingLicense();
        String identity = getShareManager().getIdentity();
        String drivingSchool = getShareManager().getDrivingName();

        // Each field treats the stored text "0" as unset; for example, a stored licence of "0"
        // shows an empty field rather than the digit.
        usernameView.setText("0".equalsIgnoreCase(name) ? "" : name);
        drivingLicenseView.setText("0".equalsIgnoreCase(licenseId) ? "" : licenseId);
        identityView.setText("0".equalsIgnoreCase(identity) ? "" : identity);
        drivingSchoolView.setText("0".equalsIgnoreCase(drivingSchool) ? "" : drivingSchool);

        String status = getIntent().getStringExtra("STATUS");
        // The status from the STATUS extra is used only when the stored name, licence and school
        // are all present and none is "0". Otherwise the "1" state is forced.
        if (!TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(licenseId) && !"0".equalsIgnoreCase(licenseId)
                && !"0".equalsIgnoreCase(drivingSchool) && !TextUtils.isEmpty(drivingSchool)
                && !TextUtils.isEmpty(name)) {
            showStatus(status);
        }
        else {
            showStatus("1");
        }
    }

    /**
     * Builds a coach-creation request from the form. The identity and licence texts go through
     * Integer.parseInt, so they must be plain digit strings within int range, or a
     * NumberFormatException is thrown before any request is made.
     */
    private void submitCoachCreate() {
        String name = usernameView.getText();
        String password = getShareManager().getPassword();
        int identity = Integer.parseInt(identityView.getText().toString());
        int licenseId = Integer.parseInt(drivingLicenseView.getText().toString());
        String drivingSchool = drivingSchoolView.getText().toString();
        CoachCreateReq req = new CoachCreateReq(name, "13800000000", password, "", identity, licenseId, 1);
        VolleyRequest.coach_create(this, req,
                new CompleteCoachInfoOkListener(this), new CoachInfoToastErrorListener(this));
    }

    private void submitCoachUpdate() {
        // A new dialog replaces the one from fillForm and is shown before the update request is
        // sent.
        loadingDialog = new LoadingDialog(this, R.string.uploading);
        loadingDialog.show();

        String userID = getShareManager().getId();
        String name = usernameView.getText();
        String identity = identityView.getText();
        String licenseId = drivingLicenseView.getText();
        // The school is sent from the view's tag, not its displayed text; if no tag is set, null
        // goes into the request.
        String drivingSchool = null;
        if (drivingSchoolView.getTag() != null) {
            drivingSchool = drivingSchoolView.getTag().toString();
        }
        CoachUpdateReq req = new CoachUpdateReq(userID, name, identity, licenseId, drivingSchool, "0");
        VolleyRequest.coach_update(this, req,
                new CoachInfoLoadListener(this), new CoachInfoErrorListener(this));
    }

    private void fetchDrivingSchool() {
        loadingDialog = new LoadingDialog(this, R.string.get_data);
        loadingDialog.show();
        // The school list reply goes to DrivingsListOkListener, and failures go to
        // CoachInfoRequestErrorListener.
        CoachFetchReq req = new CoachFetchReq(10000, 0);
        VolleyRequest.driving_fetch(this, req,
                new DrivingsListOkListener(this), new CoachInfoRequestErrorListener(this));
    }

    /**
     * Only "1", in any letter case, selects the ok layout. Any other value, including null, shows
     * the error layout, because "1".equalsIgnoreCase(null) is false.
     */
    final void showStatus(String status) {
        if ("1".equalsIgnoreCase(status)) {
            statusOkLayout.setVisibility(View.VISIBLE);
            statusErrorLayout.setVisibility(View.GONE);
        }
        else {
            statusOkLayout.setVisibility(View.GONE);
            statusErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The confirm button always takes the update path; the school field starts the school-list
     * fetch.
     */
    @OnClick({R.id.bt_ok, R.id.tv_driving_school})
    public void clickMethod(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                submitCoachUpdate();
                break;
            case R.id.tv_driving_school:
                fetchDrivingSchool();
                break;
        }
    }
}
