/*
 * Turns a successful driving-school list response into a pick list for CompleteCoachInfoUI. The
 * returned DrivingsResp array is copied into a list, and each entry's name goes into a parallel
 * String array. These feed SelectAddressDialog together with a DrivingItemClickListener holding
 * both, so a tap can recover the id. A non-OK status, a null array or an empty one shows the
 * server message instead. The loading dialog is cancelled in every case.
 */
package com.fenvenix.app.ui.login;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.DrivingsResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;
import com.fenvenix.app.view.dialog.SelectAddressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class DrivingsListOkListener implements VolleyRequest.OKListener {

	final CompleteCoachInfoUI activity;

	DrivingsListOkListener(final CompleteCoachInfoUI activity) {
		this.activity = activity;
	}

	@Override
	public void onOKResponse(final ResponseModel responseModel) {
		if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
			DrivingsResp[] drivingsResps = (DrivingsResp[]) responseModel
					.getBaseModelList();
			List<DrivingsResp> drivings = new ArrayList<DrivingsResp>();
			if (drivingsResps != null) {
				drivings.addAll(Arrays.asList(drivingsResps));
				// For an empty array the list stays at size 0 and no dialog opens; the user only
				// sees the message.
				if (drivings != null && drivings.size() > 0) {
					String[] items = new String[drivings.size()];
					for (int i = 0; i < drivings.size(); i++) {
						items[i] = drivings.get(i).name;
					}
					// Index i of items is the name of index i of drivings, and
					// DrivingItemClickListener relies on that order.
					SelectAddressDialog.getInstance().showDialog(activity,
							items, true,
							new DrivingItemClickListener(this, items, drivings));
				} else {
					ToastUtil.showMessage(responseModel.getMessage());
				}
			} else {
				ToastUtil.showMessage(responseModel.getMessage());
			}
		} else {
			ToastUtil.showMessage(responseModel.getMessage());
		}
		activity.loadingDialog.cancel();
	}
}
