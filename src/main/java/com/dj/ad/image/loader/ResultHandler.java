/*
 * Runs on the Handler's thread and hands the URL and bitmap of each request posted by LoaderThread
 * to that request's callback.
 */
package com.dj.ad.image.loader;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler{
	final ImageLoader loader;
	ResultHandler(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void handleMessage(Message message) {
		LoadRequest request = (LoadRequest) message.obj;
		// 回调显示图片
		request.callback.onLoaded(request.url, request.bitmap);
	}
}
