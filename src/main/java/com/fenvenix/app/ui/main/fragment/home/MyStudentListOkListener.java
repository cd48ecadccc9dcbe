package com.fenvenix.app.ui.main.fragment.home;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

/**
 * Success callback for the student list. A status of 0 starts a new LoadStudentsTask on ui; any
 * other status only shows the server message.
 */
class MyStudentListOkListener implements VolleyRequest.OKListener {
    final MyStudentListUI ui;

    MyStudentListOkListener(MyStudentListUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel responseModel) {
        if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK)
            ui.new LoadStudentsTask().execute();
        else ToastUtil.showMessage(responseModel.getMessage());
    }
}
