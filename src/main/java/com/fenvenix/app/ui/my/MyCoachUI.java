/*
 * Shows the current student's coach and lets the student drop that coach. initView injects the
 * views and calls fetchCoach, which opens a loading dialog and asks for the coach by the stored
 * coach id. showCoachResp and updateCoach are package-private, so the listener classes of this
 * package can call them. The change button opens a two-button confirm dialog. Each request
 * replaces loadingDialog with a new one, which its listeners reach through this field.
 */
package com.fenvenix.app.ui.my;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.SchoolCoachResp;
import com.fenvenix.app.model.req.MyCoachFetchReq;
import com.fenvenix.app.model.req.MyCoachUpdateReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.fenvenix.app.view.dialog.TwoButtonDialog;

/**
 * 我的教练：从服务器获取学员当前的教练并显示，可以更换教练（先解除当前教练，再到首页重新选择）
 */
public class MyCoachUI extends BaseActivity {

    @ViewInject(R.id.sdv_coach_avatar)
    private SimpleDraweeView avatarView;
    @ViewInject(R.id.tv_name)
    private TextView nameView;
    @ViewInject(R.id.tv_mobile)
    private TextView mobileView;
    @ViewInject(R.id.tv_driving_licence)
    private TextView licenseView;
    @ViewInject(R.id.tv_school)
    private TextView schoolView;

    LoadingDialog loadingDialog;

    @Override
    public void initView() {
        setContentView(R.layout.ui_my_coach);
        ViewUtils.inject(this);

        setActionBarTitle(R.string.my_coach);
        setActionBarBack(true, null);

        fetchCoach();
    }

    private void fetchCoach() {
        // A new dialog is made for every request and overwrites the field. Cancelling through the
        // field therefore closes the latest dialog.
        loadingDialog = new LoadingDialog(this, R.string.get_data);
        loadingDialog.show();
        VolleyRequest.coach_fetch(this, new MyCoachFetchReq(1, 0, getShareManager().getMyCoachId()),
                new CoachInfoOKListener(this), new CoachWrongDismissListener(this));
    }

    final void showCoachResp(SchoolCoachResp resp) {
        nameView.setText(resp.username);
        mobileView.setText(resp.mobile);
        licenseView.setText(resp.driving_license);
        // A missing picture leaves the avatar as it was instead of parsing an empty uri. A null
        // driving leaves the school text unchanged.
        if (!TextUtils.isEmpty(resp.head_pic)) {
            avatarView.setImageURI(Uri.parse(resp.head_pic));
        }
        if (resp.driving != null) {
            schoolView.setText(resp.driving.name);
        }
    }

    /**
     * Clears the student's coach on the server. On success the main screen opens, where a student
     * without a coach is offered the coach list.
     */
    final void updateCoach() {
        loadingDialog = new LoadingDialog(this, R.string.loading_press);
        loadingDialog.show();
        // The reply goes to MyCoachInfoOKListener and CoachWrongResponseListener, not to the fetch
        // listeners, so the replies to the two requests are handled separately.
        VolleyRequest.student_update(this, new MyCoachUpdateReq(getShareManager().getId(), ""),
                new MyCoachInfoOKListener(this), new CoachWrongResponseListener(this));
    }

    @OnClick({R.id.bt_change_coach})
    public void clickMethod(View view) {
        switch (view.getId()) {
            case R.id.bt_change_coach:
                // Nothing is sent until the user chooses. The cancel text pairs with
                // CoachCancelClickListener and the ok text with CoachConfirmClickListener, in that
                // order.
                TwoButtonDialog.getInstance().showDialog(this, getString(R.string.my_coach_change_tips),
                        getString(R.string.cancel), getString(R.string.ok), true,
                        new CoachCancelClickListener(this), new CoachConfirmClickListener(this));
                break;
        }
    }
}
