/*
 * Shows a loading message in an AlertDialog and returns it so the caller can close it later;
 * cancel accepts null.
 */
package com.garrolio.app.view.util;

import android.app.AlertDialog;
import android.content.Context;

import com.benke.EnterpriseApplicationTabForjlcyw.R;

public class LoadDialogUtil {
	private Context context;

	public LoadDialogUtil(Context context) {
		this.context = context;
	}

	public AlertDialog showDialog() {
		return new AlertDialog.Builder(context).setMessage(R.string.loading).show();
	}

	public static void cancel(AlertDialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
