/*
 * Shows menus as single-line text rows; each row's text is the menu's toString, which returns its
 * name.
 */
package com.garrolio.app.view.newproduct;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.garrolio.app.view.MenuObject;

import java.util.List;

public class MenuGridViewAdapter extends ArrayAdapter<MenuObject> {
	public MenuGridViewAdapter(Context context, List<MenuObject> menus, int screenWidthPX) {
		super(context, android.R.layout.simple_list_item_1, menus);
	}
}
