/*
 * Computes the MD5 digest of a string's bytes, encoded in the platform default charset, and
 * returns it as 32 lowercase hex characters.
 */
package com.fenvenix.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	public String Md5(String plainText) {
		StringBuffer buf = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(plainText.getBytes());
			byte b[] = md.digest();

			int i;

			buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Each byte is widened to 0–255 and padded to two hex digits, so byte -1 becomes
				// 255, giving "ff", and byte 10 becomes "0a".
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return buf.toString();
	}

	public static String encryptString(String value) {
		String signature = value;
		
		return signature;
	}
}
