/*
 * Shows one coach's details and lets the current user choose that coach or move on to the coach
 * list. initContent binds either a SchoolCoachResp from the intent or the locally stored
 * SchoolCoach, then picks which of two layouts to show and may call fetchCoach, whose listeners
 * receive the server reply. The name view's tag carries the bound coach id and is read by both
 * fetchCoach and submitCoachSelection. Choosing goes through a confirm dialog and then
 * checkNameAndSelect, which may prompt for a real name before the update is posted.
 */
package com.fenvenix.app.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.coach.CoachDao;
import com.fenvenix.app.model.Response.DrivingsResp;
import com.fenvenix.app.model.SchoolCoach;
import com.fenvenix.app.model.SchoolCoachResp;
import com.fenvenix.app.model.req.MyCoachFetchReq;
import com.fenvenix.app.model.req.MyCoachUpdateReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.fenvenix.app.view.dialog.TwoButtonDialog;

/**
 * Shows one coach. A coach passed in as SCHOOL_COACH_RESP shows the select button; otherwise the
 * coach CoachDao finds for getShareManager().getMyCoachId() is shown and the button is hidden.
 */
public class ChooseMyCoachUI extends BaseActivity {

    @ViewInject(R.id.tv_name)
    private TextView nameView;
    @ViewInject(R.id.tv_mobile)
    private TextView mobileView;
    @ViewInject(R.id.tv_driving_licence)
    private TextView licenseView;
    @ViewInject(R.id.tv_school)
    private TextView schoolView;
    @ViewInject(R.id.sdv_coach_avatar)
    private SimpleDraweeView avatarView;
    @ViewInject(R.id.bt_select_my_coach)
    private Button selectButton;
    @ViewInject(R.id.ll_have_coach)
    private LinearLayout haveCoachLayout;
    @ViewInject(R.id.ll_no_coach)
    private LinearLayout noCoachLayout;

    /**
     * Reassigned with its own label in initContent, submitCoachSelection and fetchCoach, so it
     * refers to the most recently created dialog.
     */
    LoadingDialog loadingDialog;


    @Override
    public void initView() {
        setContentView(R.layout.ui_choose_my_coach);
        ViewUtils.inject(this);


        setupActionBar();
        initData();
        initContent();
    }

    private void setupActionBar() {
        setActionBarTitle(R.string.my_coach);
        setActionBarBack(true, null);
    }

    private void initData() {
    }

    private void initContent() {
        loadingDialog = new LoadingDialog(this, "提交中...");
        // Null when the activity was opened without this extra; a non-null value decides both the
        // select button's visibility and which bind method runs.
        SchoolCoachResp coachResp = (SchoolCoachResp) getIntent().getSerializableExtra("SCHOOL_COACH_RESP");
        // Looked up even when coachResp is present, because the layout choice below also depends
        // on whether a stored coach exists.
        SchoolCoach coach = CoachDao.findById(getShareManager().getMyCoachId());

        if (coachResp != null) {
            selectButton.setVisibility(View.VISIBLE);
            bindCoachResp(coachResp);
        } else {
            selectButton.setVisibility(View.GONE);
            // bindCoach does nothing on null, leaving the tag unset, so a later fetch falls back
            // to getMyCoachId().
            bindCoach(coach);
        }

        // The first branch needs an empty getMyCoachId() value and nothing found by CoachDao: a coach
        // passed in is shown as it is, and without one the no-coach layout is shown. Any other mix
        // shows the have-coach layout and fetches.
        if (TextUtils.isEmpty(getShareManager().getMyCoachId())
                && coach == null) {
            haveCoachLayout.setVisibility(coachResp != null ? View.VISIBLE : View.GONE);
            noCoachLayout.setVisibility(coachResp != null ? View.GONE : View.VISIBLE);

        } else {
            haveCoachLayout.setVisibility(View.VISIBLE);
            noCoachLayout.setVisibility(View.GONE);
            // The id fetched follows the tag. With a passed-in coach the tag is resp.id; with only
            // a stored coach it is coach.id; with neither but a non-empty getMyCoachId(), the tag
            // is null and that stored id is used.
            fetchCoach();
        }
    }

    /**
     * Fills the views from the stored coach and sets the tag to its id. The school text is
     * cleared, not filled. A null coach changes nothing.
     */
    private void bindCoach(SchoolCoach coach) {
        if (coach != null) {
            nameView.setTag(coach.id);
            nameView.setText(coach.username);
            mobileView.setText(coach.mobile);
            licenseView.setText(coach.driving_license);
            if (!TextUtils.isEmpty(coach.head_pic)) {
                avatarView.setImageURI(Uri.parse(coach.head_pic));
            }
            schoolView.setText("");
        }
    }

    /**
     * Unlike bindCoach it does not check resp for null. The school name comes from the nested
     * driving object and is left unchanged when that object is null.
     */
    void bindCoachResp(SchoolCoachResp resp) {
        nameView.setTag(resp.id);
        nameView.setText(resp.username);
        mobileView.setText(resp.mobile);
        licenseView.setText(resp.driving_license);
        // An empty head_pic skips setImageURI, so the view keeps whatever image it already shows.
        if (!TextUtils.isEmpty(resp.head_pic)) {
            avatarView.setImageURI(Uri.parse(resp.head_pic));
        }
        if (resp.driving != null) {
            DrivingsResp driving = resp.driving;
            schoolView.setText(driving.name);
        }
    }


    private void submitCoachSelection() {
        // Without a bound coach id there is nothing to submit, so it returns before any dialog is
        // created or shown.
        if (nameView.getTag() == null) {
            return;
        }
        loadingDialog = new LoadingDialog(this, "提交中...");
        loadingDialog.show();
        String userId = getShareManager().getId();
        String coachId = nameView.getTag().toString();
        // This method does not dismiss loadingDialog. The update pairs getId() with the tagged
        // coach id.
        VolleyRequest.student_update(this, new MyCoachUpdateReq(userId, coachId), new ChooseCoachOKListener(this), new ChooseCoachWrongListener(this));
    }

    private void fetchCoach() {
        loadingDialog = new LoadingDialog(this, "获取数据中...");
        loadingDialog.show();
        // The getMyCoachId() value is the fallback id. A tag set by an earlier bind always takes precedence.
        String coachId = getShareManager().getMyCoachId();
        if (nameView.getTag() != null) {
            coachId = nameView.getTag().toString();
        }
        // Replies go to ChooseMyCoachResultListener or ChooseMyCoachErrorListener, both built with
        // this activity.
        VolleyRequest.coach_fetch(this, new MyCoachFetchReq(1, 0, coachId), new ChooseMyCoachResultListener(this), new ChooseMyCoachErrorListener(this));
    }

    @OnClick({R.id.tv_call_mobile, R.id.bt_select_my_coach, R.id.ll_no_coach})
    public void clickMethod(View view) {
        switch (view.getId()) {
            case R.id.tv_call_mobile:

                String mobile = mobileView.getText().toString();

                // Dials whatever text the mobile view holds. ACTION_CALL places the call directly
                // instead of opening the dialer, and it needs the CALL_PHONE permission.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
                break;
            case R.id.bt_select_my_coach:

                String tipsTemplate = getString(R.string.select_my_coach_tips);
                String tips;
                // "$" in the template is the coach name placeholder
                if (TextUtils.isEmpty(nameView.getText().toString()))
                    tips = tipsTemplate.replace("$", "");
                else
                    tips = tipsTemplate.replace("$", nameView.getText().toString());

                // The dialog only asks; the submit itself happens through the confirm listener.
                TwoButtonDialog.getInstance()
                        .showDialog(this, tips,
                                getString(R.string.cancel), getString(R.string.ok), true,
                                new ChooseMyCoachCloseClickListener(this),
                                new ChooseMyCoachConfirmClickListener(this)
                        );
                break;

            case R.id.ll_no_coach:
                startActivity(new Intent(this, MyCoachListUI.class));
                // finish() removes this screen from the back stack, so pressing back in
                // MyCoachListUI skips it.
                finish();
                break;
        }
    }

    /**
     * Package-visible so dialog listeners can call it. An empty getUsername() value shows a dialog first;
     * otherwise the selection is submitted at once.
     */
    final void checkNameAndSelect() {
        // On this path nothing is submitted here; the two dialog listeners decide what follows.
        if (TextUtils.isEmpty(getShareManager().getUsername())) {
            TwoButtonDialog.getInstance()
                    .showDialog(this, "为了确保教练能与您沟通顺畅，建议您马上填写您的真实姓名",
                            getString(R.string.already_set_name), getString(R.string.go_to_set_name), true,
                            new ChooseMyCoachDismissClickListener(this),
                            new ChooseMyCoachModifyNameClickListener(this)
                    );
        } else submitCoachSelection();
    }
}
