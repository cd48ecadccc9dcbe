package com.fenvenix.app.ui.main.fragment;

class BookRefreshListener implements BookTask.OnFinishedListener {

	final BookFragment fragment;

	BookRefreshListener(BookFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Reloads appointments once BookTask reports it has finished.
	 */
	@Override
	public void onFinished() {
		fragment.refreshAppointments();
	}

}
