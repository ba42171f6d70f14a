/*
 * Handles a tap on a background thumbnail by closing the grid dialog, saving the tapped position
 * as the background index, reapplying the background on the main activity and, when a settings
 * view exists, refreshing it too.
 */
package com.dj.act;

import android.view.View;
import android.widget.AdapterView;

import com.dj.module.view.SettingsView;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.GridDialog;

final class BackgroundPickItemListener implements
		android.widget.AdapterView.OnItemClickListener {
	final SettingsItemClickListener parent;
	private final GridDialog dialog;

	BackgroundPickItemListener(SettingsItemClickListener settingsItemClickListener,
			GridDialog gridDialog) {
		this.parent = settingsItemClickListener;
		this.dialog = gridDialog;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view,
			int position, long l) {
		this.dialog.dismiss();
		// The grid position is stored directly, so tapping the third thumbnail saves index 2. The
		// grid's item order therefore is the index order.
		PlaylistHelper.saveBackgroundIndex(position, parent.activity);
		this.parent.activity.applyBackground();
		if(SettingsView.getInstance() != null) {
			PlaylistHelper.setBackground(
					SettingsView.getInstance(),
					parent.activity);
		}
	}
}
