/*
 * Checks a value for emptiness by its runtime type, testing each common container type in turn.
 */
package com.zendavik.wula.utils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;

/**
 * 判空工具
 */
public class JudgeUtil {

	/**
	 * null、空字符串（含 Editable）、空集合、空 Map 和空 JSONArray 为 false，其他对象为 true
	 */
	public static boolean isNoEmpty(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() > 0;
		}
		if (obj instanceof Collection) {
			return !((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return !((Map<?, ?>) obj).isEmpty();
		}
		if (obj instanceof JSONArray) {
			return ((JSONArray) obj).length() > 0;
		}
		// Any other type, including a JSONObject with no keys or the number 0, counts as
		// non-empty.
		return true;
	}
}
