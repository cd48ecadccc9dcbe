/*
 * Activity states whose ordinals 0, 1, 2 follow the listed codes.
 */
package com.fenvenix.app.constant;

//	取值   0，活动关闭；    1，活动还未开始；    2，活动正在进行中
public enum ActivityStatus {
	CLOSED,NOSTART,PROCESSING

}
