/*
 * Wraps the private "config" preferences file: one string is written with a blocking commit, and
 * the logo and ad height are read back as strings, null when never stored.
 */
package com.garrolio.app;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigSharedPreferences {
	private SharedPreferences sp;

	public ConfigSharedPreferences(Context context) {
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public void saveBrandShow(String brandShow) {
		sp.edit().putString("brandShow", brandShow).commit();
	}

	public String getLogo() {
		return sp.getString("logo", null);
	}

	public String getAdHeight() {
		return sp.getString("adHeight", null);
	}
}
