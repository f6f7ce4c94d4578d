/*
 * Treats null and the empty string alike as missing text.
 */
package com.garrolio.app.view.util;

public class ADUtil {
	public static boolean isNull(String s) {
		return s == null || s.length() == 0;
	}
}
