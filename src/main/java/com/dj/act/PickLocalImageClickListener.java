/*
 * Handles the local-image button of the background grid. It closes the dialog, saves background
 * index 9 and asks the system for an image through a GET_CONTENT chooser.
 */
package com.dj.act;

import android.content.Intent;
import android.view.View;

import com.dj.act.app.MusicApplication;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.GridDialog;

final class PickLocalImageClickListener implements android.view.View.OnClickListener {
	final SettingsItemClickListener parent;
	private final GridDialog dialog;

	PickLocalImageClickListener(SettingsItemClickListener settingsItemClickListener,
			GridDialog gridDialog) {
		this.parent = settingsItemClickListener;
		this.dialog = gridDialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		// Index 9 lies just past the nine built-in thumbnails, which take grid positions 0 to 8.
		PlaylistHelper.saveBackgroundIndex(9, parent.activity);
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.setType("image/*");
		// Request code 2 tags this request when its result returns to the current activity.
		MusicApplication.getInstance().getCurrentActivity()
				.startActivityForResult(intent, 2);
	}
}
