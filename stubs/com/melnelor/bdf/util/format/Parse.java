/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) value parsing.
 */
package com.melnelor.bdf.util.format;

public class Parse {

	public static String getString(Object value, String fallback) {
		return value == null ? fallback : value.toString();
	}
}
