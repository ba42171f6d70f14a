/*
 * Receives a loaded bitmap and its URL on the handler's thread.
 */
package com.dj.ad.image.loader;

import android.graphics.Bitmap;

public interface LoadCallback {
	public void onLoaded(String url, Bitmap bitmap);
}
