/*
 * Changes the case of ASCII letters only; any other char, including non-ASCII letters, comes back
 * unchanged.
 */
package com.fenvenix.app.util;

/**
 * 
 * 文件名 : CharUtils.java
 * 
 * 功能 : 字符类工具
 */
public class CharUtils {
	private final static String TAG = CharUtils.class.getSimpleName();

	public static char toUpper(char ch) {
		// 97 to 122 is 'a' to 'z', so subtracting 32 maps 'q' (113) to 'Q' (81).
		if (ch >= 97 && ch <= 122) {
			return (char) (ch - 32);
		} else {
			return ch;
		}
	}

	public static char toLower(char ch) {
		if (ch >= 65 && ch <= 90) {
			return (char) (ch - 65 + 97);
		} else {
			return ch;
		}
	}

}
