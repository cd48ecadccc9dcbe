/*
 * Sends a verification code by text message: builds a GET query with an MD5-hashed password and
 * URL-encoded text, and returns false if the send throws.
 */
package com.fenvenix.app.util;

import java.net.URLEncoder;

/**
 * 通过短信宝接口发送短信验证码
 */
public class CocsmsUtils {

	/**
	 * 发送短信验证码
	 * @param code 验证码
	 * @param phone 手机号
	 * @return 是否发送成功
	 */
	public static boolean sendSMSMessage(String code, String phone) {
		MD5 md5 = new MD5();
		String pwd = md5.Md5("YOUR_SMS_PASSWORD");
		String uid = "sms_user";
		String content = "【教练秘书】正在手机验证，验证码 " + code + "。";
		content = URLEncoder.encode(content);
		String URL = "http://www.smsbao.com/sms?u=" + uid + "&p=" + pwd + "&m="
				+ phone + "&c=" + content;

		httpSend send = new httpSend(URL);
		boolean sent = false;
		try {
			sent = send.send();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sent;
	}
}
