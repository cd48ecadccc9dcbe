/*
 * Screen for writing a notice and sending it to a chosen set of students. The add button opens
 * MyStudentListUI for request code 200. Its SELECT_STUDENT result replaces students, and
 * refreshSelectedStudents redraws one name chip per student and sets the publish action's state.
 * onResume runs the same refresh, so the chips follow the list whenever the screen returns.
 * publishNotices sends the typed content, the class id from the share manager and the student ids
 * through VolleyRequest, and hands the outcome to the success and fail listeners.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.req.NoticeCreateReq;
import com.fenvenix.app.model.req.NoticesCreateReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.ui.home.NoticesListUI;
import com.wefika.flowlayout.FlowLayout;

import java.util.List;

public class MyNoticeAddUI extends BaseActivity {

    private static final String TAG = MyNoticeAddUI.class.getSimpleName();
    @ViewInject(R.id.iv_add_people)
    private ImageView ivAddPeople;
    @ViewInject(R.id.ll_flow_layout)
    private LinearLayout llFlowLayout;
    @ViewInject(R.id.fl_people)
    private FlowLayout flPeople;
    private LayoutInflater inflater;
    /**
     * Null until the first selection result arrives; refreshSelectedStudents treats null the same
     * as an empty list.
     */
    List<MyStudentBean> students;

    @ViewInject(R.id.et_notice_content)
    EditText etNoticeContent;
    @ViewInject(R.id.tv_text_length)
    TextView tvTextLength;

    @Override
    public void initView() {

        // ViewUtils.inject fills the @ViewInject fields from the layout just set, so it must run
        // after setContentView and before initListeners uses etNoticeContent.
        setContentView(R.layout.ui_my_notice_add);
        ViewUtils.inject(this);

        initActionBar();
        initListeners();
        initInflater();
    }

    private void initActionBar() {

        setActionBarTitle(R.string.my_notice);
        setActionBarBackAndMore(true, R.string.add_notice, new NoticeBackClickListener(this), new NoticePublishClickListener(this));
    }

    private void initListeners() {
        addTextWatcher();
    }

    private void initInflater() {

        // addItem needs this inflater, so it must be set before any refresh adds a chip.
        inflater = LayoutInflater.from(this);
    }

    public void addItem(MyStudentBean student, int position) {

        // position is the student's index in students. Every refresh rebuilds all chips, so each
        // delete listener's index matches the list as it stood at the last refresh.
        View view = inflater.inflate(R.layout.layout_flow_item, null);
        view.setLayoutParams(new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button btDelete = (Button) view.findViewById(R.id.bt_delete_people);
        Button btName = (Button) view.findViewById(R.id.bt_username);
        btDelete.setOnClickListener(new NoticeRemoveClickListener(this, position));
        btName.setText(student.getName());
        flPeople.addView(view);
    }

    private View getFlowItem(int position) {
        return flPeople.getChildAt(position);
    }

    private void addTextWatcher() {
        etNoticeContent.addTextChangedListener(new NoticeContentWatcher(this));
    }

    private void sendNotice() {
        String content = etNoticeContent.getText().toString();

        String clazz_id = this.getShareManager().getId();

        String pushTo = "0";
        NoticeCreateReq param = new NoticeCreateReq(content, clazz_id, pushTo);
        VolleyRequest.notice_create(this, param,
                new NoticeAddOkListener(this), new NoticeAddErrorListener(this));
    }

    final void publishNotices() {

        // Nothing is sent when no student is selected. Ids keep the order of students, and pushTo
        // is always 0 here.
        if (students.size() > 0) {
            String content = etNoticeContent.getText().toString();
            String clazz_id = this.getShareManager().getId();
            String[] array = new String[students.size()];
            for (int i = 0; i < students.size(); i++) {
                array[i] = students.get(i).id;
            }
            String pushTo = "0";

            NoticesCreateReq param = new NoticesCreateReq(content, clazz_id, array, pushTo);
            VolleyRequest.notice_create(this, param,
                    new NoticeAddSuccessListener(this), new NoticeAddFailListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshSelectedStudents();
    }

    /**
     * xUtils sends taps on both views to this method, which tells them apart by id.
     */
    @OnClick({R.id.ll_all_notice, R.id.iv_add_people})
    public void clickMethod(View v) {


        switch (v.getId()) {
            case R.id.ll_all_notice:
                startActivity(new Intent(this, NoticesListUI.class));
                break;
            case R.id.iv_add_people:
                Intent intent = new Intent(this, MyStudentListUI.class);
                intent.putExtra("IS_SELECT_STUDENT", true);
                // 200 is the request code that onActivityResult checks for.
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 200:
                // A null data intent leaves the previous selection and its chips unchanged.
                if (data != null) {
                    students = (List<MyStudentBean>) data.getSerializableExtra("SELECT_STUDENT");
                    refreshSelectedStudents();
                }

                break;
        }
    }

    final void refreshSelectedStudents() {

        // Clearing first makes the refresh safe to repeat, since coming back from the picker runs
        // both onActivityResult and onResume.
        flPeople.removeAllViews();
        if (students != null && students.size() > 0) {
            llFlowLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < students.size(); i++) {
                addItem(students.get(i), i);
            }

            // Publishing is turned on only when there are both students and text; with students
            // but empty text, the action is left as it was.
            if (etNoticeContent.getText().length() > 0) {
                setMoreActivice(true);
            }
        } else {
            llFlowLayout.setVisibility(View.GONE);
            setMoreActivice(false);
        }
    }
}
