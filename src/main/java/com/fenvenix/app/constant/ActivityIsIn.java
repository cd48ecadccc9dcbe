/*
 * Two-state flag for whether the user has joined an activity.
 */
package com.fenvenix.app.constant;

//	是否参与：未参与 / 已参与
public enum ActivityIsIn {
	NOATTENDED,ATTENDED
}
