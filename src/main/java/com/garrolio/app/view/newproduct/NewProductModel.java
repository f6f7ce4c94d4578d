/*
 * Builds a paged product query for a menu and loads it as NewProductObject rows, from the server
 * only when the type is "checktype" and otherwise from the cache.
 */
package com.garrolio.app.view.newproduct;

import com.garrolio.app.netutil.HttpLoader;
import com.garrolio.app.netutil.HttpResultObject;

import java.util.List;

public class NewProductModel<T> {
	private String path;

	public NewProductModel(String menuId, int page, String seriesId) {
		// Series "0" means no series filter: ("3", 0, "0") gives "product?menu_id=3&page=0", while
		// series "5" appends "&series_id=5".
		path = "product?menu_id=" + menuId + "&page=" + page + (seriesId.equals("0") ? "" : "&series_id=" + seriesId);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public HttpResultObject<List<T>> getResult(String type) {
		return (HttpResultObject) HttpLoader.load(path, NewProductObject.class, type.equals("checktype"));
	}
}
