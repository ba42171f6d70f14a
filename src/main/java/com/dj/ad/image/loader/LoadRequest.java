package com.dj.ad.image.loader;

import android.graphics.Bitmap;

/**
 * 图片加载队列，此类是为加载图片队列服务的一个对象
 */
final class LoadRequest {
	String url;
	Bitmap bitmap;
	LoadCallback callback;
	final ImageLoader loader;
	LoadRequest(ImageLoader loader){
		this.loader = loader;
	}

	@Override
	public final boolean equals(Object object) {
		LoadRequest request = (LoadRequest) object;
		if (request != null && request.url != null) {
			// The same url for another view or adapter is a request of its own.
			return request.url.equals(this.url) && request.callback.equals(this.callback);
		}
		return false;
	}
}
