/*
 * Reacts to a selected position. While the menu layout is visible, it hides the top bar and
 * selects the matching bottom-bar item; otherwise it shows the main panel.
 */
package com.dj.act;

import android.view.View;

import com.dj.module.PositionCallback;

final class ProgressBarListener implements PositionCallback {
	final MainActivity activity;

	ProgressBarListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositionSelected(int position) {
		if (activity.menuLayout.getVisibility() == View.VISIBLE) {
			this.activity.topBar.setVisibility(View.GONE);
			this.activity.bottomBar.setVisibility(View.VISIBLE);
			// Bottom-bar items are offset by one, so position 0 selects item 1.
			this.activity.bottomBar.select(position + 1);
		} else {
			this.activity.mainPanel.setVisibility(View.VISIBLE);
		}
	}
}
