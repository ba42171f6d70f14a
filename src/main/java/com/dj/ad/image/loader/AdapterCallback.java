/*
 * Redraws the whole adapter when any image it asked for arrives; equality by adapter identity lets
 * the queue keep one request per adapter and URL.
 */
package com.dj.ad.image.loader;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;

final class AdapterCallback implements LoadCallback{
	private final BaseAdapter adapter;
	AdapterCallback(BaseAdapter adapter){
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onLoaded(String url, Bitmap bitmap) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final boolean equals(Object object) {
		return object instanceof AdapterCallback && ((AdapterCallback) object).adapter == this.adapter;
	}
}
