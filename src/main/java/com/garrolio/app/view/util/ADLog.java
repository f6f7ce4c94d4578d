/*
 * Writes info-level log lines through android.util.Log with the given tag.
 */
package com.garrolio.app.view.util;

import android.util.Log;

public class ADLog {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
