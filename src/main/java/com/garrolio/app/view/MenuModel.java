/*
 * Loads the menu list at path "menu"; the HTTP variant also refreshes the cached copy that the DB
 * variant reads.
 */
package com.garrolio.app.view;

import com.garrolio.app.netutil.HttpLoader;
import com.garrolio.app.netutil.HttpResultObject;

import java.util.List;

public class MenuModel {
	public HttpResultObject<List<MenuObject>> getResultFromHttp() {
		return HttpLoader.load("menu", MenuObject.class, true);
	}

	public HttpResultObject<List<MenuObject>> getResultFromDB() {
		return HttpLoader.load("menu", MenuObject.class, false);
	}
}
