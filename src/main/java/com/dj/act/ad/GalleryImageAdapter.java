/*
 * Supplies the full-screen gallery with images from the activity's imageUrls list, which must be
 * non-null before the adapter is used. Passed-in views are reused. Each bitmap comes from
 * BitmapLoader with this adapter as the first argument, and a null or empty URL, or a null bitmap,
 * leaves the view's image unchanged.
 */
package com.dj.act.ad;

import com.dj.act.R;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dj.ad.image.loader.BitmapLoader;

final class GalleryImageAdapter extends BaseAdapter {
	final AppDetailGalleryActivity activity;

	GalleryImageAdapter(AppDetailGalleryActivity appdetailgalleryactivity) {
		activity = appdetailgalleryactivity;
	}

	@Override
	public final int getCount() {
		return activity.imageUrls.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.imageUrls.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		if (view == null)
			view = activity.getLayoutInflater().inflate(R.layout.app_detail_gallery_item2, null);
		ImageView iview = (ImageView) view;
		String imgurl = (String) getItem(index);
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
	GalleryImageAdapter(AppDetailGalleryActivity appdetailgalleryactivity, byte byte0) {
		this(appdetailgalleryactivity);
	}
}
