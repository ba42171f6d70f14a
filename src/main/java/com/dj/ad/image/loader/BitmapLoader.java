/*
 * Static entry points to one shared ImageLoader: each returns a cached bitmap at once, or null
 * while a background load is queued.
 */
package com.dj.ad.image.loader;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 轻量级单体
 */
public final class BitmapLoader {
	static ImageLoader loader = new ImageLoader();

	public static Bitmap load(BaseAdapter adapter, String url) {
		if (url != null && !url.equals("")) {
			return loader.load(url, new AdapterCallback(adapter));
		}
		return null;
	}

	public static void display(ImageView imageView, String url) {
		imageView.setTag(url);// 关联
		Bitmap bitmap = loader.load(url, new ImageViewCallback(imageView));
		// The tag check skips a view that has been rebound to another URL.
		if (bitmap != null && imageView.getTag().equals(url)) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
