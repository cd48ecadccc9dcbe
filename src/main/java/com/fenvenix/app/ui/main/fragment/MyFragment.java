/*
 * Shows the "my" tab: the user's avatar, name, mobile number, coach name and app version, plus
 * links to profile, coach, notices, feedback, settings and logout. initView inflates the layout
 * once and injects views, and both initView and onResume fill the header from the shared user
 * store. clickMethod routes each tap by view id, and logout goes through a two-button confirmation
 * dialog. clickTabChanged starts driving-info and coach-info requests, whose listeners hold this
 * fragment.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.req.DrivingMyFetchReq;
import com.fenvenix.app.model.req.MyCoachFetchReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.WebViewActivity;
import com.fenvenix.app.ui.base.BaseFragment;
import com.fenvenix.app.ui.my.AttentionWeiXinUI;
import com.fenvenix.app.ui.my.FeedbackUI;
import com.fenvenix.app.ui.my.ModifyPasswordUI;
import com.fenvenix.app.ui.my.MyCoachListUI;
import com.fenvenix.app.ui.my.MyCoachUI;
import com.fenvenix.app.ui.my.MyDataUI;
import com.fenvenix.app.ui.my.MyLeanrLevelUI;
import com.fenvenix.app.ui.my.MyNoticeListUI;
import com.fenvenix.app.ui.my.ShareAPPUI;
import com.fenvenix.app.util.AndroidUtils;
import com.fenvenix.app.util.CheckVersionUtil;
import com.fenvenix.app.view.dialog.TwoButtonDialog;

public class MyFragment extends BaseFragment {

    private View rootView;
    @ViewInject(R.id.tv_name)
    private TextView nameText;
    @ViewInject(R.id.tv_mobile)
    private TextView mobileText;
    @ViewInject(R.id.tv_coach)
    TextView coachText;
    @ViewInject(R.id.tv_notice_unread)
    private TextView noticeUnreadText;
    @ViewInject(R.id.tv_learn_level_unread)
    private TextView learnLevelUnreadText;
    @ViewInject(R.id.sdv_my_avatar)
    private SimpleDraweeView avatarView;
    @ViewInject(R.id.ll_student_only)
    private LinearLayout studentOnlyLayout;
    @ViewInject(R.id.ll_feedback)
    private LinearLayout feedbackLayout;
    @ViewInject(R.id.ll_logout)
    private LinearLayout logoutLayout;
    @ViewInject(R.id.tv_version)
    private TextView versionText;

    @Override
    public void initView() {
        inflateView();
        refreshUserInfo();
    }

    /**
     * Inflates with jazzyPager only for layout params and does not attach. The injected fields are
     * null until this line runs.
     */
    private void inflateView() {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_my, (ViewGroup) getActivity().findViewById(R.id.jazzyPager), false);
        ViewUtils.inject(this, rootView);
    }

    /**
     * Needs the injected views, so it can run only after inflateView. onResume calls it again so
     * changes made in other screens show when the user returns.
     */
    private void refreshUserInfo() {

        avatarView.setImageURI(Uri.parse(getShareManager().getHeadPic()));
        // Coaches never see the student-only section, and students always do.
        if (shareManager.isCoach()) {
            studentOnlyLayout.setVisibility(View.GONE);
        } else {
            studentOnlyLayout.setVisibility(View.VISIBLE);
        }
        nameText.setText(shareManager.getUsername());
        mobileText.setText(shareManager.getMobile());
        coachText.setText(shareManager.getMyCoachName());

        versionText.setText("当前版本v " + AndroidUtils.getAppVersion(this.getActivity()));
    }

    /**
     * Clears every child of rootView's previous parent, which detaches rootView so the same view
     * can be returned again. rootView must already exist, so initView has to run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * tv_name and ll_my_info share one case, so tapping the name or the info row opens the same
     * profile screen.
     */
    @OnClick({R.id.tv_name, R.id.ll_coach, R.id.ll_notice, R.id.ll_share, R.id.ll_my_info,
            R.id.ll_learn_level, R.id.ll_about_us, R.id.ll_check_version, R.id.ll_feedback, R.id.ll_attention_weixin, R.id.ll_modify_pwd, R.id.ll_logout})
    public void clickMethod(View v) {
        switch (v.getId()) {
            case R.id.tv_name:
            case R.id.ll_my_info:
                startActivity(new Intent(getActivity(), MyDataUI.class));
                break;
            case R.id.ll_coach:
                // Same no-coach rule as the home tab: an id that is empty or "0" opens the coach
                // list for choosing one, and any other id opens that coach's page.
                if (TextUtils.isEmpty(getShareManager().getMyCoachId()) || "0".equalsIgnoreCase(getShareManager().getMyCoachId())) {
                    startActivity(new Intent(getActivity(), MyCoachListUI.class));
                } else {
                    startActivity(new Intent(getActivity(), MyCoachUI.class));
                }

                break;
            case R.id.ll_notice:
                startActivity(new Intent(getActivity(), MyNoticeListUI.class));
                break;
            case R.id.ll_learn_level:
                startActivity(new Intent(getActivity(), MyLeanrLevelUI.class));
                break;
            case R.id.ll_share:
                startActivity(new Intent(getActivity(), ShareAPPUI.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getActivity(), FeedbackUI.class));
                break;
            case R.id.ll_about_us:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(ExtraString.URL, ConstantSettings.H5_SERVER + "/h5/about.html");
                startActivity(intent);
                break;
            case R.id.ll_attention_weixin:
                startActivity(new Intent(getActivity(), AttentionWeiXinUI.class));
                break;
            case R.id.ll_modify_pwd:
                startActivity(new Intent(getActivity(), ModifyPasswordUI.class));
                break;
            case R.id.ll_check_version:
                CheckVersionUtil.getInstance().checkVersionCode(getActivity(), true);
                break;
            case R.id.ll_logout:
                // Only confirms the action: the confirm button is wired to LogoutClickListener and
                // cancel to MyDialogCancelListener, both holding this fragment.
                TwoButtonDialog.getInstance().showDialog(getActivity(),
                        "是否确认退出驾学助手？", getString(R.string.cancel),
                        getString(R.string.ok), true, new MyDialogCancelListener(this), new LogoutClickListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * avatarView is null until initView has injected views, so tab switches before that are
     * ignored.
     */
    @Override
    public void clickTabChanged() {
        if (avatarView == null) {
            return;
        }
        fetchDrivingInfo();
        fetchCoachInfo();
    }

    /**
     * Requests the record for the stored driving id. MyDrivingOkListener and
     * MyDrivingErrorListener handle the result.
     */
    private void fetchDrivingInfo() {
        String id = getShareManager().getDrivingId();
        DrivingMyFetchReq req = new DrivingMyFetchReq(1, 0, id);
        VolleyRequest.driving_fetch(getActivity(), req, new MyDrivingOkListener(this), new MyDrivingErrorListener(this));
    }

    private void fetchCoachInfo() {
        String id = getShareManager().getMyCoachId();
        // Runs only for students with a non-empty coach id. Unlike clickMethod, it checks only for
        // an empty id, so an id of "0" still sends a request.
        if (!getShareManager().isCoach() && !TextUtils.isEmpty(id)) {
            MyCoachFetchReq req = new MyCoachFetchReq(1, 0, id);
            VolleyRequest.coach_fetch(getActivity(), req, new MySchoolCoachOkListener(this), new MySchoolCoachErrorListener(this));
        }
    }

}
