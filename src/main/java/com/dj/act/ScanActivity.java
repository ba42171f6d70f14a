/*
 * Builds a full-screen screen that hosts a BindDeviceView over a themed background and passes scan
 * results to it. onCreate stacks a line-pattern layer and the view in a RelativeLayout, then
 * registers the activity with the application as its pending activity. onActivityResult later
 * feeds the returned "url" extra into the same view.
 */
package com.dj.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dj.act.app.MusicApplication;
import com.dj.module.view.BindDeviceView;
import com.dj.util.PlaylistHelper;
import com.frame.download.DrawableLoader;

public class ScanActivity extends Activity {
	private BindDeviceView scanView;

	/**
	 * Only a successful result for request code 0 is forwarded; any other code, or a cancelled
	 * result, leaves the view untouched.
	 */
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			String url = data.getStringExtra("url");
			scanView.onScanResult(url);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// This has to run before setContentView below, because window features cannot be requested
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout bg = new RelativeLayout(this);
		bg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		PlaylistHelper.setBackground(bg, ScanActivity.this);
		LinearLayout fullscreen = new LinearLayout(this);
		fullscreen.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The decoded drawable may be null, and in that case the layer keeps no background.
		Drawable lineDwb = DrawableLoader.toDrawable(DrawableLoader.decodeResource(R.drawable.nav_line_bg));
		if (lineDwb != null)
			fullscreen.setBackgroundDrawable(lineDwb);
		bg.addView(fullscreen);
		scanView = new BindDeviceView(this);
		scanView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		scanView.clear();
		bg.addView(scanView);
		setContentView(bg);
		MusicApplication.getInstance().setPendingActivity(this);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();
	}
}
