/*
 * Maps a menu's style string to a home page type; matching is exact and case-sensitive, so
 * "NewProduct" yields Other.
 */
package com.garrolio.app.view;

public class MenuType {
	public enum BKHomePageType {
		Advertisement, Product, NewProduct, Other
	}

	public BKHomePageType getHomeType(String style) {
		// style must be non-null, because switching on a null String throws NullPointerException.
		switch (style) {
		case "advertisement":
			return BKHomePageType.Advertisement;
		case "product":
			return BKHomePageType.Product;
		case "newproduct":
			return BKHomePageType.NewProduct;
		default:
			return BKHomePageType.Other;
		}
	}
}
