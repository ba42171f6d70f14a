/*
 * When run, moves the application's shared player manager back to the previous track.
 */
package com.dj.act;

import com.dj.act.app.MusicApplication;

final class PlayerReleaseRunnable implements Runnable {
	final MainActivity activity;

	PlayerReleaseRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MusicApplication.getInstance().getPlayerManager().previous();
	}
}
