/*
 * Fills the student detail list from a drive stage reply. A RESPONSE_OK reply with at least one
 * stage goes to the adapter; a null, empty or non-OK reply shows the empty list instead.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.DriveStage;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

class MyStudentDetailListLoadListener implements VolleyRequest.OKListener {
    final MyStudentDetailUI ui;

    MyStudentDetailListLoadListener(MyStudentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel model) {
        if (model.getStatus() == ConstantSettings.RESPONSE_OK) {
            // The cast expects the reply parsed as a DriveStage array; a null result passes the
            // cast and takes the empty branch.
            DriveStage[] stages = (DriveStage[]) model.getBaseModelList();
            if (stages != null && stages.length > 0) {
                List<DriveStage> stageList = Arrays.asList(stages);
                ui.adapter.setData(stageList);
            } else {
                ui.showEmptyList();
            }
        } else {
            ui.showEmptyList();
            ToastUtil.showMessage(model.getMessage());
        }
        // Reached on every branch, so this callback never leaves the dialog showing.
        ui.loadingDialog.dismiss();
    }
}
