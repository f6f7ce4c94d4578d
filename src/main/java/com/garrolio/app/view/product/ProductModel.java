/*
 * Loads all items of one menu, up to the size written into the query, from the server or the
 * cache, and loads its head items from the server only.
 */
package com.garrolio.app.view.product;

import com.garrolio.app.netutil.HttpLoader;
import com.garrolio.app.netutil.HttpResultObject;

import java.util.ArrayList;
import java.util.List;

public class ProductModel {
	private String menuId;
	private String path;

	public ProductModel(String menuId, int size) {
		this.menuId = menuId;
		path = "product?menu_id=" + menuId + "&size=" + size;
	}

	public HttpResultObject<List<ProductObject>> getResultFromHttp(String type) {
		return HttpLoader.load(path, ProductObject.class, true);
	}

	public HttpResultObject<List<ProductObject>> getResultFromDB() {
		return HttpLoader.load(path, ProductObject.class, false);
	}

	public List<ProductObject> getHeadList() {
		// Head items are fetched over HTTP and cached but never read back from the cache; on
		// failure this returns an empty list.
		return HttpLoader.load("head?menu_id=" + menuId, ProductObject.class, true).getResult(new ArrayList<ProductObject>());
	}
}
