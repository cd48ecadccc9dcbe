/*
 * Booking kinds and their integer codes 1 to 3, the same values that
 * StudentAppointmentAdapter.setTypeStyle switches on.
 */
package com.fenvenix.app.constant;

//	预约类型：1 预约练车    2 特约练车    3 预约考试
public enum BooKType {
	BOOK_LEARN(1), SPECIAL_BOOK(2), BOOK_EXAM(3);

	private final int type;

	BooKType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
