/*
 * Loads an image from a URL on a new background thread for each request and hands the decoded
 * bitmap to the main thread, because views may only be changed there. Failures are only logged.
 */
package com.garrolio.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.garrolio.app.view.util.ADLog;

import java.io.InputStream;
import java.net.URL;

public class ImageManager2 {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static ImageManager2 from(Context context) {
		return new ImageManager2();
	}

	public void displayImage(final ImageView imageView, final String url, int defaultResId) {
		// Zero means no placeholder, so the view keeps whatever it showed until the download
		// finishes.
		if (defaultResId != 0) {
			imageView.setImageResource(defaultResId);
		}
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				mainHandler.post(() -> imageView.setImageBitmap(bitmap));
			} catch (Exception e) {
				ADLog.i("ImageManager2", url + " " + e);
			}
		}).start();
	}
}
