/*
 * Converts a name to pinyin with the pinyin4j library, one character at a time. The full spelling
 * and the initials are built side by side, and an index letter is then taken from the first
 * character of the full spelling. The three results come back in a HashMap under fixed keys.
 */
package com.fenvenix.app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;

public class Pinyin4jUtil {

	/**
	 * 姓名转拼音。FULL_PIN_YIN：全拼（小写，无声调，如 "zhangsan"）；SHORT_PIN_YIN：每个字的首字母
	 * （如 "zs"）；FIRST_CHAR：第一个字母，大写（如 "Z"），不是字母时为 "#"。非汉字原样保留；null 作空串处理。
	 * 多音字取第一个读音。
	 */
	public static HashMap<String, String> getNamToPinYin(String name) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 吕 gives "lv" and its initial stays a plain letter.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		StringBuilder full = new StringBuilder();
		StringBuilder shortPinyin = new StringBuilder();
		String text = name == null ? "" : name.trim();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] pinyins = null;
			try {
				// Returns null for characters that have no pinyin, such as Latin letters or
				// digits, which then go into both strings unchanged.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				full.append(pinyins[0]);
				shortPinyin.append(pinyins[0].charAt(0));
			} else {
				full.append(c);
				shortPinyin.append(c);
			}
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("FULL_PIN_YIN", full.toString());
		map.put("SHORT_PIN_YIN", shortPinyin.toString());
		String first = full.length() > 0 ? full.substring(0, 1) : "";
		// An empty name leaves first as "", which fails the match and also maps to "#"; a name
		// starting with a digit gets "#" the same way.
		map.put("FIRST_CHAR", first.matches("[A-Za-z]") ? first.toUpperCase() : "#");
		return map;
	}
}
