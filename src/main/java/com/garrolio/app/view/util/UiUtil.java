/*
 * Converts pixels to density-independent pixels, rounding half up: 301 px at density 2 gives
 * 150.5, plus 0.5, so 151.
 */
package com.garrolio.app.view.util;

import android.content.Context;

public class UiUtil {
	public static int px2dip(Context context, float pxValue) {
		return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
