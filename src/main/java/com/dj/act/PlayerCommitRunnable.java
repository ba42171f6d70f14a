/*
 * When run, moves the application's shared player manager to the next track.
 */
package com.dj.act;

import com.dj.act.app.MusicApplication;

final class PlayerCommitRunnable implements Runnable {
	final MainActivity activity;

	PlayerCommitRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MusicApplication.getInstance().getPlayerManager().next();
	}
}
