/*
 * Builds one row per product, showing its topic and an image loaded in the background, and opens
 * the product detail screen with the menu and product ids when the row is tapped.
 */
package com.garrolio.app.view.newproduct;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForjlcyw.R;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.image.ImageManager2;
import com.garrolio.app.view.product.ProductDetailActivity;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<NewProductObject> {
	private String menuId;

	public ListViewAdapter(Context context, List<NewProductObject> list, int screenWidthPX, int screenWidthDP, String menuId) {
		super(context, R.layout.item_product, list);
		this.menuId = menuId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewProductObject object = getItem(position);
		// A new row is inflated on every call, so no row carries a previous product's image or
		// listener.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_product, parent, false);
		((TextView) view.findViewById(R.id.item_topic)).setText(object.getTopic());
		// Relative image paths get the image server prefix: "img/product.png" becomes BASE_URL_img
		// followed by that path. The 0 means no placeholder.
		ImageManager2.from(getContext()).displayImage(view.findViewById(R.id.item_img),
				HttpConnectionContent.getImageUrlString(object.getImg()), 0);
		view.setOnClickListener(v -> {
			Intent intent = new Intent(getContext(), ProductDetailActivity.class);
			// The detail screen reads these two extras to find the product among its menu's items.
			intent.putExtra("menuID", menuId);
			intent.putExtra("itemID", object.getID());
			getContext().startActivity(intent);
		});
		return view;
	}
}
