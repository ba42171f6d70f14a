package com.dj.ad.image.loader;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * 不断检测加载队列
 */
final class LoaderThread extends Thread {
	final  ImageLoader loader;
	LoaderThread(ImageLoader loader){
		this.loader = loader;
		}

	@Override
	public final void run() {
		while (true) {
			if (loader.queue.size() <= 0) {
				synchronized (this) {
					try {
						if (loader.queue.size() <= 0)
							this.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				// 只从最开始加载
				LoadRequest request;
				synchronized (this) {
					request = (LoadRequest) loader.queue.remove(0);
				}
				Bitmap bitmap;
				try {
					bitmap = CachedBitmapLoader.loadBitmap(request.url);
					// A failed image is neither cached nor reported: a redraw for it would ask
					// again at once, over and over. The next redraw asks again.
					if (bitmap == null) {
						continue;
					}
					request.bitmap = bitmap;
					synchronized (this) {
						loader.cache.put(request.url, new SoftReference(
								bitmap));
					}
					if (loader.handler != null) {
						Message message = loader.handler.obtainMessage();
						message.obj = request;
						loader.handler.sendMessage(message);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}
}
