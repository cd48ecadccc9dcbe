package com.fenvenix.app.ui.main.fragment;

class BookRefreshListener implements StudentAppointmentAdapter.OnFinishedListener {

	final BookFragment fragment;

	BookRefreshListener(BookFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Reloads appointments once the adapter reports a cancel has finished.
	 */
	@Override
	public void onFinished() {
		fragment.refreshAppointments();
	}

}
