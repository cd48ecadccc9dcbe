/*
 * The three day buckets coded 1 to 3. StudentAppointmentAdapter shows bucket n with name entry
 * n-1.
 */
package com.fenvenix.app.constant;

//	时段：1 上午（6-12点）    2 下午（12-18点）    3 晚上（18点后）
public enum TimeBucketType {
	MORNING(1), NOON(2), NIGHT(3);

	private final int type;

	TimeBucketType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
