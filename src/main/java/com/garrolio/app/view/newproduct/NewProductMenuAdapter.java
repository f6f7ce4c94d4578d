/*
 * Lists menus as text rows and gives the selected menu's row a different text color, comparing
 * each menu's id with the id given at construction.
 */
package com.garrolio.app.view.newproduct;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForjlcyw.R;
import com.garrolio.app.view.MenuObject;

import java.util.List;

public class NewProductMenuAdapter extends ArrayAdapter<MenuObject> {
	private String selectMenuId;

	public NewProductMenuAdapter(Context context, List<MenuObject> menus, int screenWidthPX, int screenWidthDP, String selectMenuId) {
		super(context, android.R.layout.simple_list_item_1, menus);
		this.selectMenuId = selectMenuId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because simple_list_item_1's root is a TextView; the parent has already
		// set its text to the menu name.
		TextView view = (TextView) super.getView(position, convertView, parent);
		// getMenu_id must not be null here, or equals throws.
		view.setTextColor(getContext().getResources().getColor(
				getItem(position).getMenu_id().equals(selectMenuId) ? R.color.menu_selected : R.color.menu_text));
		return view;
	}
}
