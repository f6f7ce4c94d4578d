/*
 * Shows one product's topic and image, found by the itemID extra among the menu's products and
 * head items. A worker thread loads the products, falling back to the cache when the server load
 * fails, then appends the head list and posts each match to the main thread.
 */
package com.garrolio.app.view.product;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForjlcyw.R;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.image.ImageManager2;
import com.garrolio.app.netutil.HttpResultObject;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_product);
		final String itemID = getIntent().getStringExtra("itemID");
		final ProductModel model = new ProductModel(getIntent().getStringExtra("menuID"), 999);
		new Thread(() -> {
			HttpResultObject<List<ProductObject>> resultObject = model.getResultFromHttp("musttype");
			// isConnection is false after any load or parse failure; the cached copy of the same
			// path is tried then.
			if (!resultObject.isConnection()) {
				resultObject = model.getResultFromDB();
			}
			List<ProductObject> items = resultObject.getResult(new ArrayList<ProductObject>());
			// addAll needs a mutable list; both the fallback and the List that Gson parses are
			// ArrayLists.
			items.addAll(model.getHeadList());
			for (ProductObject object : items) {
				// If several items share the ID, each is shown in turn and the last one stays.
				if (object.getID().equals(itemID)) {
					runOnUiThread(() -> show(object));
				}
			}
		}).start();
	}

	private void show(ProductObject object) {
		((TextView) findViewById(R.id.item_topic)).setText(object.getTopic());
		ImageManager2.from(this).displayImage(findViewById(R.id.item_img),
				HttpConnectionContent.getImageUrlString(object.getImg()), 0);
	}
}
