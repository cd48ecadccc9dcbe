/*
 * Shows one student's name, phone number and avatar, taken from the MyStudentBean in the launching
 * intent, above an expandable list of that student's drive stages. initView builds the screen.
 * Each onResume then refetches the stages for student.id through VolleyRequest, with the loading
 * dialog shown. The MyStudentDetail listener objects receive this activity and handle each reply.
 * Stage changes reported through the ProgressListener callback go to the server the same way, and
 * the call button places a phone call to the number shown.
 */
package com.fenvenix.app.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.callback.ProgressListener;
import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.model.DriveStage;
import com.fenvenix.app.model.req.DrivateStageReq;
import com.fenvenix.app.model.req.PassDrivateStageReq;
import com.fenvenix.app.model.req.StudentFetchReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.ui.main.fragment.home.MyStudentBean;
import com.fenvenix.app.ui.my.DriveStageExpandAdapter;
import com.fenvenix.app.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MyStudentDetailUI extends BaseActivity implements ProgressListener {

    @ViewInject(R.id.tv_name) private TextView nameText;
    @ViewInject(R.id.tv_mobile) private TextView mobileText;
    @ViewInject(R.id.sdv_my_avatar) private SimpleDraweeView avatarView;
    @ViewInject(R.id.bt_call_mobile) private Button callButton;

    @ViewInject(R.id.tv_list_empty) private TextView emptyView;
    @ViewInject(R.id.elv_my_level) private ExpandableListView levelList;

    /**
     * Built over driveStages. Editing is enabled only when getShareManager().isCoach() reports
     * that the signed-in user is not a coach.
     */
    DriveStageExpandAdapter adapter;
    LoadingDialog loadingDialog;
    private List<DriveStage> driveStages;
    /**
     * Stays null when the intent carries no SortModel extra. fetchDriveStages reads student.id
     * from it.
     */
    private MyStudentBean student = null;

    @Override
    public void initView() {

        setContentView(R.layout.ui_my_student_detail);
        // Injection has to follow setContentView so the @ViewInject fields find their views,
        // because every step below uses them.
        ViewUtils.inject(this);

        initActionBar();
        createLoadingDialog();
        bindStudentInfo();
    }

    private void initActionBar() {

        setActionBarTitle(R.string.detail);
        setActionBarBack(true, null);
    }

    private void createLoadingDialog() {

        loadingDialog = new LoadingDialog(this, "获取数据中");
    }

    private void bindStudentInfo() {

        student = (MyStudentBean) getIntent().getSerializableExtra(ExtraString.SortModel);

        if(student != null) {
            nameText.setText(student.getName());
            mobileText.setText(student.getMobile());
            String avatarUrl = student.head_pic;
            // A missing head_pic becomes an empty string, because Uri.parse throws on null.
            avatarView.setImageURI(Uri.parse(avatarUrl == null ? "" : avatarUrl));
        }

        driveStages = new ArrayList<DriveStage>();
        boolean canEdit = !getShareManager().isCoach();
        adapter = new DriveStageExpandAdapter(this, driveStages, canEdit);

        // Passing false uses the 22dp spacer layout as the list header instead of the learn-level
        // head layout. This choice is separate from the canEdit flag given to the adapter above.
        setupListView(false);

        // Taps on the empty-state text go to MyStudentDetailClickListener, which receives this
        // activity.
        emptyView.setOnClickListener(new MyStudentDetailClickListener(this));
    }

    /**
     * Package-private and final, so the listener classes in this package can call it to attach the
     * empty view and make it visible.
     */
    final void showEmptyList() {

        levelList.setEmptyView(emptyView);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void setupListView(boolean canEdit) {

        // head view
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Both branches add their header before setAdapter runs below, which older ListView
        // versions require.
        if (canEdit) {
            View headView = mInflater.inflate(R.layout.layout_my_learn_level_list_head, null);
            levelList.addHeaderView(headView);
        }
        else {
            View headView = mInflater.inflate(R.layout.layout_list_foot_view_22dp, null);
            levelList.addHeaderView(headView);
        }

        View footerView = mInflater.inflate(R.layout.layout_list_foot_view_22dp, null);
        levelList.addFooterView(footerView);

        levelList.setAdapter(adapter);
        levelList.setOnGroupCollapseListener(new MyStudentDetailGroupCollapseListener(this));
        levelList.setOnGroupExpandListener(new MyStudentDetailGroupExpandListener(this));
        levelList.setOnChildClickListener(new MyStudentDetailChildClickListener(this));
    }

    @Override
    public void onProgress(String stage, int progress) {

        updateDriveStage(stage, progress);
    }

    private void updateDriveStage(String stage, int progress) {

        // The dialog is shown before the request is sent. The two listeners passed below receive
        // this activity and handle the result.
        loadingDialog.show();
        VolleyRequest.drive_stage_update(this, new PassDrivateStageReq(stage, progress),
                new MyStudentDetailOkListener(this), new MyStudentDetailDismissFailListener(this));
    }

    final void fetchDriveStages() {

        loadingDialog.show();
        // student must be non-null at this point. It is set only from the SortModel intent extra.
        String studentId = student.id;
        VolleyRequest.drive_stage_fetch(this, new StudentFetchReq(1000, 0, studentId),
                new MyStudentDetailListLoadListener(this), new MyStudentDetailLoadErrorListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume reloads the stage list each time the screen comes back to the
        // front.
        fetchDriveStages();
    }

    /**
     * Shows the loading dialog and posts a new stage record carrying the stage, description, pass
     * time and authorization.
     */
    private void createDriveStage(String stage, String desc, String passTime, String authorization) {

        loadingDialog.show();
        VolleyRequest.drive_stage_create(this, new DrivateStageReq(stage, desc, passTime, authorization),
                new MyStudentDetailOkToastListener(this), new MyStudentDetailFailListener(this));
    }

    @OnClick({ R.id.bt_call_mobile, R.id.bt_extra_action })
    public void clickMethod(View v) {
        // Only the call button has a case, so a click on bt_extra_action does nothing.
        switch (v.getId()) {
            case R.id.bt_call_mobile:
                // The number is read back from the displayed text, which bindStudentInfo filled
                // from student.getMobile().
                String number = mobileText.getText().toString();
                // ACTION_CALL dials at once instead of opening the dialer, and it needs the
                // CALL_PHONE permission.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
                break;
        }
    }
}
