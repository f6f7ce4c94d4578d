/*
 * Looks up the top bar's logo, title and search views in an activity and sets the title text.
 */
package com.garrolio.app.view.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForjlcyw.R;

public class ADTopBarView {
	public ImageView top_logo;
	public TextView tvTitle;
	public View top_imagebt_search;

	/**
	 * Construct after setContentView; before it, these lookups return null.
	 */
	public ADTopBarView(Activity activity) {
		top_logo = activity.findViewById(R.id.top_logo);
		tvTitle = activity.findViewById(R.id.tvTitle);
		top_imagebt_search = activity.findViewById(R.id.top_imagebt_search);
	}

	public void setTitleText(String title) {
		tvTitle.setText(title);
	}
}
