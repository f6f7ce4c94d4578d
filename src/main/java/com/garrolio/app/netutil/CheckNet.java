/*
 * Reports whether the device has an active network that is connected; a missing active network
 * counts as offline.
 */
package com.garrolio.app.netutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNet {
	public static boolean checkNetworkInfo(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
