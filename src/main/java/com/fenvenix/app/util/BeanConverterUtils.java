/*
 * Converts objects between bean, string map and JSON forms by reflection. toMap(Object) reads
 * getters and toJavaBean calls setters, and the JSON variants route through these, so every value
 * ends up as a string. The convert methods read fields directly instead, keyed by field name. Only
 * members declared on the bean's own class are seen, never inherited ones.
 */
package com.fenvenix.app.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：Bean转换工具类
 */
public class BeanConverterUtils {
	private static final String TAG = BeanConverterUtils.class
			.getSimpleName();

	/**
	 * Keys come from getter names: getUserName loses "get" and has its first letter lowercased to
	 * userName. Getters that need arguments fail on invoke and are skipped silently, and a null
	 * result is stored as "".
	 */
	public static Map<String, String> toMap(Object javaBean) {
		Map<String, String> result = new HashMap<String, String>();
		Method[] methods = javaBean.getClass().getDeclaredMethods();
		for (Method method : methods) {
			try {
				if (method.getName().startsWith("get")) {
					String field = method.getName();
					field = field.substring(field.indexOf("get") + 3);
					field = field.toLowerCase().charAt(0) + field.substring(1);
					Object value = method.invoke(javaBean, (Object[]) null);
					result.put(field, null == value ? "" : value.toString());
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * getString turns numbers and booleans into their text; a JSONException stops the loop and
	 * keeps the entries read so far.
	 */
	public static Map<String, String> toMap(JSONObject json){
		Map<String, String> result = new HashMap<String, String>();
		Iterator<String> iter = json.keys();
		try {
			while (iter.hasNext()) {
				String key = iter.next();
				String value = json.getString(key);
				result.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}



	public static JSONObject toJSON(Object javaBean) {
		return new JSONObject(toMap(javaBean));
	}

	/**
	 * Every setter receives data.get of its derived name, so a missing key passes null; a setter
	 * that rejects the value prints the error and the remaining setters still run.
	 */
	public static Object toJavaBean(Object javaBean, Map<String, String> data) {
		Method[] methods = javaBean.getClass().getDeclaredMethods();
		for (Method method : methods) {
			try {
				if (method.getName().startsWith("set")) {
					String field = method.getName();
					field = field.substring(field.indexOf("set") + 3);
					field = field.toLowerCase().charAt(0) + field.substring(1);
					method.invoke(javaBean, data.get(field));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return javaBean;
	}

	public static void toJavaBean(Object javaBean, String json)
			throws JSONException {
		toJavaBean(javaBean, toMap(new JSONObject(json)));
	}

	/**
	 * 将一个 JavaBean 对象转化为一个  Map
	 *
	 * @return Map 对象
	 */
	public static Map<String, String> convertBeanToMap(Object bean) {
		// Private fields are read through setAccessible, and fields holding null are left out of
		// the map.
		Class type = bean.getClass();
		Field[] fields = type.getDeclaredFields();
		HashMap<String, String> returnData = new HashMap<String, String>();
		try {
			for (Field field : fields) {
				field.setAccessible(true);
				if (field != null && field.get(bean) != null) {
					try {
						String value = new String(field.get(bean).toString().getBytes(), "utf-8");
						returnData.put(field.getName(), value);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return returnData;
	}

	/**
	 * 将一个 JavaBean 对象中的数组参数转化为一个  Map
	 *
	 * @return Map 对象
	 */
	public static Map<String, String> convertBeanArrayToMap(Object bean) {
		Class type = bean.getClass();
		Field[] fields = type.getDeclaredFields();
		HashMap<String, String> returnData = new HashMap<String, String>();
		try {
			for (Field field : fields) {
				field.setAccessible(true);
				if (field != null && field.get(bean) != null) {
					try {
						// Only String[] fits the cast; other array types throw ClassCastException,
						// which the catches here do not cover.
						if (field.get(bean).getClass().isArray()) {
							String[] values = (String[]) field.get(bean);
							if (values != null && values.length > 0) {
								StringBuffer joinedValues = new StringBuffer();
								for (int i = 0; i < values.length; i++) {
									String id = values[i];
									if (id != null) {
										id = URLEncoder.encode(id, "UTF-8");
										// The key gains "[]" and only later elements carry a
										// prefix, so writing key=value forms a repeated parameter:
										// ids = {"a b", "c"} gives "a+b&ids[]=c".
										if (i == 0) {
											joinedValues.append(id);
										} else {
											joinedValues.append("&").append(field.getName()).append("[]").append("=").append(id);
										}
									}
								}
								// An array holding only null elements adds no key.
								if (!TextUtils.isEmpty(joinedValues.toString()))
									returnData.put(field.getName() + "[]", joinedValues.toString());
							}
						} else {
							returnData.put(field.getName(), field.get(bean).toString());
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return returnData;
	}



}
