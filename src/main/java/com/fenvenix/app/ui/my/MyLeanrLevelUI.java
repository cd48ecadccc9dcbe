/*
 * Shows the current user's drive stages, grouped in an expandable list, and fetches them again on
 * every onResume. fetchStages shows loadingDialog and requests the stages for the stored user id.
 * LearnLevelStagesOkListener and LearnLevelWrongListener take the reply. onProgress, from
 * ProgressListener, sends a status change for one stage and hands the reply to
 * LearnLevelRefreshOkListener. The empty view acts as a reload button through ReloadClickListener.
 */
package com.fenvenix.app.ui.my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvenix.app.callback.ProgressListener;
import com.fenvenix.app.model.DriveStage;
import com.fenvenix.app.model.req.PassDrivateStageReq;
import com.fenvenix.app.model.req.StudentFetchReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.dialog.LoadingDialog;

import java.util.ArrayList;

/**
 * 我的学习进度：按科目分组显示学员自己的考试记录及教练标记的状态
 */
public class MyLeanrLevelUI extends BaseActivity implements ProgressListener {

    @ViewInject(R.id.elv_my_level)
    private ExpandableListView levelList;
    @ViewInject(R.id.tv_list_empty)
    private TextView emptyView;

    /**
     * Package-private, like loadingDialog, so the listener classes of this package can reach both.
     * It is created over an empty ArrayList.
     */
    DriveStageExpandAdapter levelAdapter;
    LoadingDialog loadingDialog;

    @Override
    public void initView() {
        setContentView(R.layout.ui_my_learn_level);
        ViewUtils.inject(this);

        setActionBarTitle(R.string.my_learn_level_title);
        setActionBarBack(true, null);

        loadingDialog = new LoadingDialog(this, R.string.get_data);
        // true, as MyStudentDetailUI passes for a student: the pass/fail buttons are the coach's.
        levelAdapter = new DriveStageExpandAdapter(this, new ArrayList<DriveStage>(), true);
        setupListView();
        emptyView.setOnClickListener(new ReloadClickListener(this));
    }

    private void setupListView() {
        // Header and footer go in before setAdapter.
        LayoutInflater inflater = LayoutInflater.from(this);
        levelList.addHeaderView(inflater.inflate(R.layout.layout_my_learn_level_list_head, null));
        levelList.addFooterView(inflater.inflate(R.layout.layout_list_foot_view_22dp, null));

        levelList.setAdapter(levelAdapter);
        // Group collapse, group expand and child clicks each go to their own listener, and each
        // listener is given this activity.
        levelList.setOnGroupCollapseListener(new LearnLevelCollapseListener(this));
        levelList.setOnGroupExpandListener(new LearnLevelExpandListener(this));
        levelList.setOnChildClickListener(new LearnLevelChildClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initView also reloads after returning from another screen.
        // The first fetch happens on the first resume.
        fetchStages();
    }

    final void fetchStages() {
        loadingDialog.show();
        String studentId = getShareManager().getId();
        VolleyRequest.drive_stage_fetch(this, new StudentFetchReq(1000, 0, studentId),
                new LearnLevelStagesOkListener(this), new LearnLevelWrongListener(this));
    }

    final void showEmptyView() {
        // The list hides itself and shows this view whenever the adapter has no groups.
        levelList.setEmptyView(emptyView);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the adapter after a pass (4) or fail (5) is confirmed; the list is fetched again
     * once the server accepts it.
     */
    @Override
    public void onProgress(String stageId, int status) {
        // Shares loadingDialog with fetchStages, so the same dialog is shown for both requests.
        loadingDialog.show();
        VolleyRequest.drive_stage_update(this, new PassDrivateStageReq(stageId, status),
                new LearnLevelRefreshOkListener(this), new LearnLevelWrongDismissListener(this));
    }
}
