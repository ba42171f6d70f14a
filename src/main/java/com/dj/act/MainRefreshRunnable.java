package com.dj.act;

final class MainRefreshRunnable implements Runnable {
	final MainActivity activity;

	MainRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.access$1200(this.activity);
		MainActivity.access$1400(this.activity);
		if (this.activity.contentView != null && this.activity.contentView.getActivePage() != null) {
			this.activity.contentView.getActivePage().update();
		}
	}
}
