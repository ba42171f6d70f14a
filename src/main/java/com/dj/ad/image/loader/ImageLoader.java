/*
 * Non-blocking image cache: load returns a bitmap held by a soft reference, or queues a request
 * and wakes LoaderThread. That thread fills the cache and posts results to a Handler. The Handler
 * binds to the constructing thread's Looper, so the loader must be built on such a thread.
 */
package com.dj.ad.image.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class ImageLoader {
	Handler handler = new ResultHandler(this);
	private Thread loaderThread = new LoaderThread(this);
	HashMap cache = new HashMap();
	ArrayList queue = new ArrayList();

	public ImageLoader() {
		loaderThread.start();
	}

	public final Bitmap load(String url, LoadCallback callback) {
		// LoaderThread guards the cache and queue with this same lock.
		synchronized (loaderThread) {
		// 软引用的判断逻辑是：有引用并且引用,引用指向的是不是空,引用指向的是不是空,引用内的软引用的反射对象,即不存在GC内。
		SoftReference reference = (SoftReference) cache.get(url);
		if (reference != null) {
			Bitmap bitmap = (Bitmap) reference.get();
			if (bitmap != null) {
				return bitmap;
			} else {
				Log.i(this.getClass().getSimpleName(), "###*****************已经释放");
				// An entry whose bitmap was collected is dropped so the URL loads again.
				cache.remove(url);
			}
		}
		if (!cache.containsKey(url)) {
			LoadRequest request = new LoadRequest(this);
			request.url = url;
			request.callback = callback;
			// Requests are equal by URL and callback, so one URL asked for by two views is queued
			// twice.
			if (!queue.contains(request)) {
				queue.add(request);
				synchronized (loaderThread) {
					loaderThread.notify();
				}
			}
		}
		return null;
		}
	}

}
