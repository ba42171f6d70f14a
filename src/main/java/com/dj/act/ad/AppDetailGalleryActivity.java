/*
 * Shows an app's screenshots at full size in a gallery. It reads the image URLs from the adimgs
 * extra and starts at the index given as a string in the position extra, and it closes at once
 * when the URL list is missing.
 */
package com.dj.act.ad;

import com.dj.act.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Gallery;

import com.dj.act.BaseActivity;

import java.util.List;

/** 应用详细页面图片大图展示 */
public class AppDetailGalleryActivity extends BaseActivity {
	List imageUrls;
	private GalleryImageAdapter adapter;
	private Gallery gallery;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_image_gallery);
		imageUrls = getIntent().getStringArrayListExtra("adimgs");
		if (imageUrls == null) {
			finish();
			return;
		}
		gallery = (Gallery) findViewById(R.id.big_image_gallery);
		adapter = new GalleryImageAdapter(this);
		gallery.setAdapter(adapter);
		Intent intent = getIntent();
		if (intent != null) {

			String query = intent.getStringExtra("position");
			int cur = Integer.valueOf(query);
			gallery.setSelection(cur);
		}
	}
}
