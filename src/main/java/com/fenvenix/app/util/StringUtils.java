/*
 * Maps subject and exam-status codes to Chinese labels, parses integers with a sentinel value,
 * produces six-digit random codes, checks for letters-only text, and highlights a search term with
 * an app color resource.
 */
package com.fenvenix.app.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.fenvenix.app.R;

import com.fenvenix.app.SkyApplication;

import java.security.SecureRandom;

public class StringUtils {

	public static final String TEST_TEXT = "1、UDP是一个无连接协议，传输数据之前源端和终端不建立连接；2、不维护连接状态，包括收发状态等，因此一台服务机可同时向多个客户机传输相同的消息；3、UDP信息包的标题很短，8个字节，对于TCP的20个字节信息包的额外开销很小；4、吞吐量不受拥挤控制算法的调节，只受应用软件生成数据的速率、传输带宽、源端和终端主机性能的限制；5、不保证可靠交付；6、UDP是面向报文的。";
	
	public static String[] subjectArray = { "科目一","科目二","科目三（长途）","科目三（路面）","科目四", };
	public static String[] examString = { "未开始","准备中","进行中","通过","不通过" };
	
	public static String getSubject(int subjectID){
		// Subject ids are zero-based, 0 through 4; any other value gets the fallback label.
		return subjectID >= 0 && subjectID <=4 ? subjectArray[subjectID]: "科目数据异常";
	}
	
	public static String setExamString(int status){
		// Status is one-based: 1 maps to examString[0] and 5 to examString[4], while 0 or 6 get
		// the fallback label.
		return status > 0 && status <=5 ? examString[status-1]: "状态异常";
	}
	
	public static Integer getInteger(String num) {
		// -9999 is returned when parsing fails, including for null input, so a real input of -9999
		// looks the same as a failure.
		Integer result = -9999;
		try {
			result = Integer.parseInt(num);
		} catch (NumberFormatException nfe) {
		}
		return result;
	}

	// 获得 0-999999的随机数字的验证码
	public static String getSixRandomNumber() {
		// nextInt(1000000) yields 0–999999, and %06d zero-pads it, so 4721 becomes "004721".
		return String.format("%06d", new SecureRandom().nextInt(1000000));
	}
	
	/**
	 *  判断字符串是否只由英文字母组成
	 */
	public static boolean isEnglish(String str) {  
        // Null or empty input returns false; matches tests the whole string, so "abC" passes and
        // "ab1" fails.
        return !TextUtils.isEmpty(str) ? str.matches("^[a-zA-Z]*") : false;  
    }  
	
	/**
	 * SpannableStringBuilder 在模糊搜索后高亮显示关键字
	 */
	public static SpannableStringBuilder setHighLineOnSearchText(String text,String searchString){
		if (TextUtils.isEmpty(text)) {
			return null;
		}else {
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			// Only the first match is colored; for text "abcab" and search "ab", the span covers
			// 0–2.
			int location = text.indexOf(searchString);
			if (location >=0 ) {
				ForegroundColorSpan redColorSpan = new ForegroundColorSpan(SkyApplication.getInstance().getResources().getColor(R.color.activity_attended));
				// EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking the
				// color.
				builder.setSpan(redColorSpan, location, location+searchString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return builder;
		}
	}
}
