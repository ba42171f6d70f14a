/*
 * Feeds the detail screen's screenshot strip from the activity's appInfo image URLs. The list is
 * read fresh on every call, so a reparsed appInfo shows after the next change notice. A null list
 * gives zero items. Passed-in views are reused, and each bitmap comes from BitmapLoader with this
 * adapter as the first argument; a null bitmap leaves the image view as it was.
 */
package com.dj.act.ad;

import com.dj.act.R;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dj.ad.image.loader.BitmapLoader;

final class DetailImageAdapter extends BaseAdapter {
	final AppDetailActivity activity;

	DetailImageAdapter(AppDetailActivity appdetailactivity) {
		activity = appdetailactivity;
	}

	@Override
	public final int getCount() {
		return activity.appInfo.getImageUrls() == null ? 0 : activity.appInfo.getImageUrls().size();
	}

	@Override
	public final Object getItem(int index) {
		// Index 0 is returned when the list is null, but getCount reports zero in that case.
		return activity.appInfo.getImageUrls() == null ? Integer.valueOf(0) : activity.appInfo.getImageUrls().get(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		if (view == null)
			view = activity.getLayoutInflater().inflate(R.layout.app_detail_gallery_item, null);
		ImageView iview = (ImageView) view;
		String imgurl = (String) getItem(index);
		// Returning early leaves a reused view showing the image it had before.
		if (imgurl == null || "".equals(imgurl))
			return view;
		Bitmap bm = BitmapLoader.load(this, imgurl);
		if (bm != null) {
			iview.setImageBitmap(bm);
		}
		return view;
	}

	/**
	 * The byte argument is ignored; this simply delegates to the one-argument constructor.
	 */
	DetailImageAdapter(AppDetailActivity appdetailactivity, byte byte0) {
		this(appdetailactivity);
	}

}
