/*
 * Builds the main activity's views, finishes the splash step, and then refreshes the local
 * playlist page's adapter if the content view and that page both exist.
 */
package com.dj.act;

final class MainRefreshRunnable implements Runnable {
	final MainActivity activity;

	MainRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.initViews(this.activity);
		MainActivity.onSplashFinished(this.activity);
		if (this.activity.contentView != null && this.activity.contentView.getLocalPage() != null) {
			this.activity.contentView.getLocalPage().refreshAdapter();
		}
	}
}
