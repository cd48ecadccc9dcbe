/*
 * On a failed coach search it removes the list's empty view, marks the pull-to-refresh as failed
 * and toasts the error text.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class SearchCoachErrorListener implements VolleyRequest.WrongListener {
    final SearchCoachUI owner;

    SearchCoachErrorListener(SearchCoachUI owner) {
        this.owner = owner;
    }

    @Override
    public void onWrongResponse(ResponseModel responseModel) {
        // With the empty view cleared, a failure does not show the empty-results placeholder.
        owner.resultList.setEmptyView(null);
        owner.ptrFrame.refreshFailure();
        ToastUtil.showMessage(responseModel.getErrorMsg());
    }
}
