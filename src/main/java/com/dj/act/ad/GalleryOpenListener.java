/*
 * Opens the full gallery screen when a screenshot is tapped, passing the tapped position and the
 * detail's image URL list.
 */
package com.dj.act.ad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class GalleryOpenListener implements AdapterView.OnItemClickListener {
	final AppDetailActivity activity;

	GalleryOpenListener(AppDetailActivity appdetailactivity) {
		activity = appdetailactivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long index) {
		Intent intent = new Intent(activity, AppDetailGalleryActivity.class);
		// position+"" stores the position as a String extra, so the gallery has to read it back as
		// a string.
		intent.putExtra("position", position+"");
		intent.putExtra("adimgs", activity.appInfo.getImageUrls());
		activity.startActivity(intent);
	}
}
