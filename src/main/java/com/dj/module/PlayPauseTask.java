/*
 * Toggles the control bar's player between paused and playing and is run on its own thread.
 * Starting playback also asks MusicApplication to persist the current state.
 */
package com.dj.module;

import com.dj.act.app.MusicApplication;

/**
 * [播放/暂停]
 */
final class PlayPauseTask implements Runnable {
	final PlayerControlBar outer;

	PlayPauseTask(PlayerControlBar bar) {
		super();
		outer = bar;
	}

	@Override
	public final void run() {
		if (outer.player.isPlaying()) {
			outer.player.pause();
		} else {
			outer.player.play();
			MusicApplication.getInstance().persistCurrentState();
		}
	}
}
