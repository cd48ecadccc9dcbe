/*
 * The two user roles. getType returns a ConstantSettings string, which is compared
 * case-insensitively with the role chosen at registration.
 */
package com.fenvenix.app.constant;

//	身份：教练 / 学员
public enum PeoPleType {
	coach(ConstantSettings.COACH), student(ConstantSettings.STUDENT);

	private final String type;

	PeoPleType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
