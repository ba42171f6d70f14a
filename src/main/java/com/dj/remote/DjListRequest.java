/*
 * Loads the list of DJ orders as AlbumItem objects, with a file cache for the first page.
 * loadDjOrders starts a cached load and then does one of two things. It keeps this freshly parsed
 * instance, saving it to the cache file when it holds a first page with data, or it returns the
 * loader the base class read from the cache. While parsing, a list start tag opens a new
 * AlbumItem, the child tags fill it, and the list end tag appends it to orders.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.config.ApiEndpoints;
import com.dj.bean.AlbumItem;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;
import com.frame.download.ObjectStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class DjListRequest extends PagedLoader implements
		java.io.Serializable {
	private PageInfo callback;

	public ArrayList orders = new ArrayList();

	public final DjListRequest loadDjOrders(Activity context,
			PageInfo callback, boolean canCache) {
		this.callback = callback;
		String urlstr = ApiEndpoints.djOrderUrl();
		String filePath = context.getFilesDir().toString() + File.separator;
		filePath = filePath + "bll" + File.separator;
		// The cache file is <files dir>/bll/DjOrder.dat, the same for every call because no
		// argument varies it.
		String cachePath = filePath + "DjOrder" + ".dat";

		loadPageCached(context, urlstr, "", callback, canCache, cachePath);
		// A fresh result is returned unless caching is allowed, a cached copy was found and this
		// is page 1. Only a first page holding at least one order is written back to the cache.
		if (!canCache || super.cachedLoader == null || callback.getPageNo() > 1) {
			if (callback.getPageNo() > 1 || orders.size() == 0) {

			} else {
				ObjectStore.writeObject(this, cachePath);
			}
			return this;
		}
		return (DjListRequest) super.cachedLoader;
	}

	private AlbumItem currentOrder = null;

	@Override
	public final void onStartTag() throws IOException, XmlPullParserException {
		if (tagEquals("list")) {
			currentOrder = new AlbumItem();
			return;
		}
		if (currentOrder != null) {
			if (tagEquals("cd_id")) {
				currentOrder.setId(readText());
			}
			if (tagEquals("cd_name")) {
				currentOrder.setName(readText());
			}

			if (tagEquals("cd_isdjname")) {
				currentOrder.setDjName(readText());
				return;
			}
			if (tagEquals("cd_sex")) {
				currentOrder.setGender(readText());
				return;
			}
			if (tagEquals("cd_photo")) {
				currentOrder.setAvatarUrl(readText());
				return;
			}
		}
		super.onStartTag();
	}

	@Override
	public final int getPageNo() {
		return callback != null ? callback.getPageNo() : 0;
	}

	@Override
	public final void onEndTag() {
		if (tagEquals("list") && currentOrder != null) {
			orders.add(currentOrder);
			currentOrder = null;
			return;
		}
	}

	@Override
	public final int getPageSize() {
		return orders.size();
	}

}
