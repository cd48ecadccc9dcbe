/*
 * Shows the signed-in user's profile from getShareManager() and sends changes to the server.
 * initView hides the student-only rows for a coach and starts one fetch of the driving school.
 * onResume redraws every field from the stored values, so edits made on the name, identity or crop
 * screens appear on return. The four update methods each show the one loadingDialog made in
 * initView and send a request. Their response listeners, such as CoachSexOKListener, cancel it
 * through the package-private field. A new avatar comes from the camera or gallery and passes
 * through startCrop.
 */
package com.fenvenix.app.ui.my;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.model.req.DrivingMyFetchReq;
import com.fenvenix.app.model.req.StudentMarriageReq;
import com.fenvenix.app.model.req.StudentSexReq;
import com.fenvenix.app.model.req.StudentUpdateInfoReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.CropImageUI;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.util.DateFormatUtils;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.fenvenix.app.view.dialog.LongClickDialog;
import com.fenvenix.app.view.dialog.SelectTextDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 我的资料：头像、姓名、身份证号、手机号、性别、婚姻状况、生日和驾校。
 * 姓名和身份证号在各自的页面修改，头像拍照或从相册选取后裁剪上传，性别、婚姻状况和生日在本页选择后提交。
 */
public class MyDataUI extends BaseActivity {

    /**
     * Request code of the camera, as PhotoSourceItemClickListener passes it.
     */
    static final int REQUEST_CAMERA = 4;
    /**
     * Private, unlike REQUEST_CAMERA, because only pickImage here starts the gallery.
     */
    private static final int REQUEST_GALLERY = 5;

    @ViewInject(R.id.sdv_my_avatar)
    private SimpleDraweeView avatarView;
    @ViewInject(R.id.tv_name)
    private TextView nameView;
    @ViewInject(R.id.tv_identity)
    private TextView identityView;
    @ViewInject(R.id.tv_mobile)
    private TextView mobileView;
    /**
     * These four views are package-private so the response listeners of this package can write
     * them, as CoachSexOKListener does with sexView.
     */
    @ViewInject(R.id.tv_sex)
    TextView sexView;
    @ViewInject(R.id.tv_marriage)
    TextView marriageView;
    @ViewInject(R.id.tv_birthday)
    TextView birthdayView;
    @ViewInject(R.id.tv_school)
    TextView schoolView;
    @ViewInject(R.id.ll_marriage)
    private LinearLayout marriageLayout;
    @ViewInject(R.id.ll_birthday)
    private LinearLayout birthdayLayout;

    /**
     * Created once in initView and reused by every update method, so each show() and cancel() act
     * on the same dialog.
     */
    LoadingDialog loadingDialog;
    /**
     * File the camera writes the new photo to.
     */
    String photoPath;

    @Override
    public void initView() {
        setContentView(R.layout.ui_my_data);
        ViewUtils.inject(this);

        setActionBarTitle(R.string.my_data_title);
        setActionBarBack(true, null);

        // This must exist before any update method runs, since they call show() on it without a
        // null check.
        loadingDialog = new LoadingDialog(this, R.string.loading_press);
        // Marriage and birthday belong to the student record only.
        if (getShareManager().isCoach()) {
            marriageLayout.setVisibility(View.GONE);
            birthdayLayout.setVisibility(View.GONE);
        }
        // Sent once per creation, not on every resume. DrivingLicenseOKListener takes the reply
        // and EmptyWrongResponseListener the failure.
        fetchSchool();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Name, identity and avatar may have been changed by the screens this one opens.
        showUserInfo();
    }

    /**
     * Every value comes from getShareManager(), not from the server, so the screen shows whatever
     * the other screens and listeners have stored.
     */
    private void showUserInfo() {
        avatarView.setImageURI(Uri.parse(getShareManager().getHeadPic()));
        nameView.setText(getShareManager().getUsername());
        identityView.setText(getShareManager().getIdentity());
        mobileView.setText(getShareManager().getMobile());
        sexView.setText(getShareManager().getSexText());
        marriageView.setText(getShareManager().getMarriageText());
        birthdayView.setText(DateFormatUtils.getBirthday(getShareManager().getBirthday()));
        schoolView.setText(getShareManager().getDrivingName());
    }

    private void fetchSchool() {
        DrivingMyFetchReq req = new DrivingMyFetchReq(1, 0, getShareManager().getDrivingId());
        VolleyRequest.driving_fetch(this, req, new DrivingLicenseOKListener(this), new EmptyWrongResponseListener(this));
    }

    @OnClick({R.id.ll_avatar, R.id.ll_name, R.id.ll_identity, R.id.ll_sex, R.id.ll_marriage, R.id.ll_birthday})
    public void clickMethod(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                // The two labels are the camera and album choices. PhotoSourceItemClickListener
                // handles whichever is picked.
                LongClickDialog.getInstance().showLongClickDialog(this, new String[]{"拍照", "从相册选择"},
                        true, new PhotoSourceItemClickListener(this));
                break;
            case R.id.ll_name:
                // Started without asking for a result, so the new name shows through onResume on
                // return. The identity screen works the same way.
                startActivity(new Intent(this, ModifyUsernameUI.class));
                break;
            case R.id.ll_identity:
                startActivity(new Intent(this, ModifyIdentityUI.class));
                break;
            case R.id.ll_sex:
                // Wheel item 0 is male ("1"), item 1 female.
                int sexItem = "1".equalsIgnoreCase(getShareManager().getSex()) ? 0 : 1;
                // A stored sex of "1" preselects item 0; any other value, null included,
                // preselects item 1. The marriage dialog below uses a separate listener pair.
                SelectTextDialog.getInstance().showDialog(this, "请选择性别", new String[]{"男", "女"}, sexItem,
                        getString(R.string.cancel), getString(R.string.ok), true,
                        new SelectTextCancelClickListener(this), new SelectTextConfirmClickListener(this));
                break;
            case R.id.ll_marriage:
                // The wheel index is sent as the marriage value: 0 unmarried, 1 married, as
                // UserPrefs.getMarriageText reads it.
                int marriageItem = "1".equalsIgnoreCase(getShareManager().getMarriage()) ? 1 : 0;
                // A stored marriage of "1" preselects item 1. Anything else, null included,
                // preselects item 0.
                SelectTextDialog.getInstance().showDialog(this, "请选择婚姻状况", new String[]{"未婚", "已婚"}, marriageItem,
                        getString(R.string.cancel), getString(R.string.ok), true,
                        new SelectTextDismissClickListener(this), new SelectTextApplyClickListener(this));
                break;
            case R.id.ll_birthday:
                showBirthdayPicker();
                break;
        }
    }

    /**
     * Opens at today's date unless the stored birthday parses to a Date. The picker gets no
     * date-set callback. Its positive button is DatePickerConfirmClickListener, which receives the
     * dialog itself.
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        Date birthday = DateFormatUtils.getDefautBirthdayDate(getShareManager().getBirthday());
        if (birthday != null) {
            calendar.setTime(birthday);
        }
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed unchanged.
        DatePickerDialog dialog = new DatePickerDialog(this, null, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DatePickerConfirmClickListener(this, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new EmptyDialogClickListener(this));
        // The custom title view is inflated with no parent and replaces the dialog's default
        // title.
        View titleView = LayoutInflater.from(this).inflate(R.layout.layout_birthday_title, null);
        ((TextView) titleView.findViewById(R.id.tv_dialog_title)).setText("选择生日");
        dialog.setCustomTitle(titleView);
        dialog.show();
    }

    /**
     * Only the birthday is given. The two null arguments are passed as they stand.
     */
    final void updateBirthday(String birthday) {
        loadingDialog.show();
        VolleyRequest.student_update(this, new StudentUpdateInfoReq(getShareManager().getId(), null, null, birthday),
                new BirthdayOKListener(this), new FieldWrongResponseListener(this));
    }

    final void updateMarriage(int marriage) {
        loadingDialog.show();
        VolleyRequest.student_update(this, new StudentMarriageReq(getShareManager().getId(), marriage),
                new DataUpdateOKListener(this), new DataWrongResponseListener(this));
    }

    final void updateSex(int sex) {
        loadingDialog.show();
        VolleyRequest.student_update(this, new StudentSexReq(getShareManager().getId(), sex),
                new SexOKListener(this), new SexWrongResponseListener(this));
    }

    /**
     * This builds the same StudentSexReq as updateSex, but sends it to coach_update instead of
     * student_update, with the coach listeners.
     */
    final void updateCoachSex(int sex) {
        loadingDialog.show();
        VolleyRequest.coach_update(this, new StudentSexReq(getShareManager().getId(), sex),
                new CoachSexOKListener(this), new CoachSexWrongResponseListener(this));
    }

    /**
     * The result comes back to onActivityResult under REQUEST_GALLERY.
     */
    final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop leaves everything as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera reply is not read for a path. The file named by photoPath is cropped
                // instead.
                startCrop(photoPath);
                break;
            case REQUEST_GALLERY:
                // A gallery result without a uri is dropped instead of starting a crop with
                // nothing.
                if (data != null && data.getData() != null) {
                    startCrop(getImagePath(data.getData()));
                }
                break;
        }
    }

    /**
     * CropImageUI uploads the cropped picture and stores its url; onResume then shows it.
     */
    private void startCrop(String path) {
        Intent intent = new Intent(this, CropImageUI.class);
        intent.putExtra(ExtraString.cropPath, path);
        startActivityForResult(intent, CropImageUI.REQUEST_CROP);
    }

    /**
     * Looks up the picked image's file path through the MediaStore DATA column. If the query
     * returns null, has no row, or holds a null value, it falls back to the uri's own path.
     */
    private String getImagePath(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path != null ? path : uri.getPath();
    }
}
