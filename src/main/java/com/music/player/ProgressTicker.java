/*
 * Reports the playback position to the engine listener once a second while the state is 4.
 * startPlayer first posts it after 500 ms; it reposts itself and stops rescheduling in any other
 * state.
 */
package com.music.player;

/** 播放进度条控制*/
final class ProgressTicker implements Runnable {
	final MusicPlayerEngine musicPlayerEngine;

	ProgressTicker(MusicPlayerEngine engine) {
		this.musicPlayerEngine = engine;
	}

	public final void run() {
		if (!(this.musicPlayerEngine.getState() == 4))
			return;
		this.musicPlayerEngine.listener.onProgress(this.musicPlayerEngine.mediaPlayer.getCurrentPosition());
		this.musicPlayerEngine.handler.postDelayed(this, 1000L);
	}
}
