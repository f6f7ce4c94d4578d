/*
 * Opens the app's first screen: a worker thread refreshes the cached menu list from the server,
 * then the main thread reads the cache, picks a menu and shows it in a fragment that fills the
 * content area.
 */
package com.garrolio.app.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garrolio.app.view.newproduct.NewProductActivity;

import java.util.ArrayList;

public class TabManagerActivity extends FragmentActivity {
	/**
	 * When set, this menu is shown instead of the first NewProduct menu.
	 */
	public static MenuObject menuObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Thread(() -> {
			new MenuModel().getResultFromHttp();
			runOnUiThread(this::showNewProducts);
		}).start();
	}

	private void showNewProducts() {
		MenuObject selectMenuObject = menuObject;
		// Reading the cache after the refresh means a failed download still shows the last stored
		// menus; with neither, the list is empty and the selection stays as set.
		for (MenuObject object : new MenuModel().getResultFromDB().getResult(new ArrayList<MenuObject>())) {
			// The null check keeps the first match: for menus About us and New, in that order, New
			// is chosen.
			if (selectMenuObject == null && new MenuType().getHomeType(object.getStyle()) == MenuType.BKHomePageType.NewProduct) {
				selectMenuObject = object;
			}
		}
		NewProductActivity fragment = new NewProductActivity();
		fragment.setSelectMenuObject(selectMenuObject);
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}
}
