package com.uzmap.pkg.uzmodules.uzoverviewlist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the images that can't be decoded from a local path, such as http(s) addresses: fetched
 * and decoded on a worker thread, then set on the view on the UI thread.
 */
public class ImageLoader {
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void load(final ImageView imageView, final String path) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Bitmap bitmap = fetch(path);
				if (bitmap != null) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		}).start();
	}

	private static Bitmap fetch(String path) {
		try (InputStream input = new URL(path).openStream()) {
			return BitmapFactory.decodeStream(input);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
