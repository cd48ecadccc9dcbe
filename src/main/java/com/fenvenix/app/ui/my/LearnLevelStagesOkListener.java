/*
 * Handles the stage-list response. On RESPONSE_OK with at least one record it hands the records to
 * the level adapter; a null or empty array, or any other status, shows the empty view instead.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.DriveStage;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 学习进度获取成功监听
 */
class LearnLevelStagesOkListener implements VolleyRequest.OKListener {
    final MyLeanrLevelUI ui;

    LearnLevelStagesOkListener(MyLeanrLevelUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel resp) {
        if (resp.getStatus() == ConstantSettings.RESPONSE_OK) {
            // The cast assumes the response was parsed as a DriveStage array.
            DriveStage[] stages = (DriveStage[]) resp.getBaseModelList();
            if (stages != null && stages.length > 0) {
                // Arrays.asList gives a fixed-size view; setData copies it into its own list, so
                // the adapter never changes it.
                List<DriveStage> list = Arrays.asList(stages);
                ui.levelAdapter.setData(list);
            } else {
                ui.showEmptyView();
            }
        } else {
            // A failed status shows the empty view and also toasts the server message.
            ui.showEmptyView();
            ToastUtil.showMessage(resp.getMessage());
        }
        ui.loadingDialog.dismiss();
    }
}
