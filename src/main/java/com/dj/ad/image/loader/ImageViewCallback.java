/*
 * Sets the delivered bitmap on one ImageView only if the view's tag still equals the URL, so a
 * recycled view never shows a stale image.
 */
package com.dj.ad.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageViewCallback implements LoadCallback {
	private final ImageView view;
	ImageViewCallback(ImageView view) {
		super();
		this.view = view;
	}

	@Override
	public final void onLoaded(String url, Bitmap bitmap) {
		// 检测显示的图片，是否是当前需要显示的图片
		if (url.equals(this.view.getTag().toString())) {
			this.view.setImageBitmap(bitmap);
		}
	}

	@Override
	public final boolean equals(Object object) {
		return object instanceof ImageViewCallback && ((ImageViewCallback) object).view == this.view;
	}
}
