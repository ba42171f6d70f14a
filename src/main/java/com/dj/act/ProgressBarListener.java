package com.dj.act;

import com.dj.module.PositionCallback;

final class ProgressBarListener implements PositionCallback {
	final MainActivity activity;

	ProgressBarListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositionSelected(int position) {
		if (activity.menuLayout.getVisibility() == 0) {
			this.activity.topBar.setVisibility(8);
			this.activity.bottomBar.setVisibility(0);
			this.activity.bottomBar.select(position + 1);
		} else {
			this.activity.mainPanel.setVisibility(0);
		}
	}
}
