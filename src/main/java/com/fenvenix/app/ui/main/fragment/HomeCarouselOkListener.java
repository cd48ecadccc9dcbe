/*
 * Fills the home carousel from a network reply. An OK status clears carouselFigures and refills it
 * in response order, leaving it empty for a null or empty array, while other statuses keep the old
 * list. setupCarousel runs either way.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.CarouselFiguresResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class HomeCarouselOkListener implements VolleyRequest.OKListener {

	final HomeFragment fragment;

	HomeCarouselOkListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOKResponse(ResponseModel response) {
		if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
			fragment.carouselFigures.clear();
			CarouselFiguresResp[] carouselFiguresResps = (CarouselFiguresResp[]) response
					.getBaseModelList();
			if (carouselFiguresResps != null && carouselFiguresResps.length > 0) {
				for (CarouselFiguresResp carouselFiguresResp : carouselFiguresResps) {
					fragment.carouselFigures.add(carouselFiguresResp);
				}
			}
		}
		fragment.setupCarousel();

	}

}
