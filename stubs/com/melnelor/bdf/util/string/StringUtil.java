/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) string helpers.
 */
package com.melnelor.bdf.util.string;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static String getEmpty() {
		return "";
	}
}
