/*
 * Exam subjects as the digit strings "1" to "5". StudentAppointmentAdapter parses such a string
 * and uses it to pick a subject name.
 */
package com.fenvenix.app.constant;

//	科目："1" 科目一    "2" 科目二    "3" 科目三（长途）    "4" 科目三（路面）    "5" 科目四
public enum SubjectType {
	one("1"), two("2"), thire("3"), four("4"), five("5");

	private final String type;

	SubjectType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
