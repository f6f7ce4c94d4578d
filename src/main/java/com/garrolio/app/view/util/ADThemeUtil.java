/*
 * Paints a view's background with one of two theme colors from resources, one for page layouts and
 * one for headers.
 */
package com.garrolio.app.view.util;

import android.content.Context;
import android.view.View;

import com.benke.EnterpriseApplicationTabForjlcyw.R;

public class ADThemeUtil {
	public static void setLayoutBg(Context context, View view) {
		view.setBackgroundColor(context.getResources().getColor(R.color.layout_bg));
	}

	public static void setHeadBg(Context context, View view) {
		view.setBackgroundColor(context.getResources().getColor(R.color.head_bg));
	}
}
