/*
 * Runs a product search screen, closing at once unless the intent's adfragment_type extra is
 * "search". Each button press sends the typed text as a key query on a worker thread and lists the
 * topics of the returned products.
 */
package com.garrolio.app.view.search;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.benke.EnterpriseApplicationTabForjlcyw.R;
import com.garrolio.app.netutil.HttpLoader;
import com.garrolio.app.view.product.ProductObject;

import java.util.ArrayList;
import java.util.List;

public class ADFragmentManager extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calling equals on the literal keeps a missing extra from throwing.
		if (!"search".equals(getIntent().getStringExtra("adfragment_type"))) {
			finish();
			return;
		}
		setContentView(R.layout.activity_search);
		final EditText searchText = findViewById(R.id.search_text);
		final ListView searchList = findViewById(R.id.search_list);
		findViewById(R.id.search_button).setOnClickListener(v -> {
			// Uri.encode escapes the text for the query: "oak chair" becomes
			// "product?key=oak%20chair".
			final String path = "product?key=" + Uri.encode(searchText.getText().toString());
			new Thread(() -> {
				List<String> topics = new ArrayList<String>();
				// The search goes over HTTP, so each result is also cached under its path; a
				// failure yields an empty list.
				for (ProductObject object : HttpLoader.load(path, ProductObject.class, true).getResult(new ArrayList<ProductObject>())) {
					topics.add(object.getTopic());
				}
				runOnUiThread(() -> searchList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, topics)));
			}).start();
		});
	}
}
