/*
 * Posted by the engine's pause(); tells the engine listener the track paused, and skips the call
 * while no listener is set.
 */
package com.music.player;

final class ListenerNotifyTask implements Runnable {
	final MusicPlayerEngine musicPlayerEngine;

	ListenerNotifyTask(MusicPlayerEngine musicPlayerEngine) {
		this.musicPlayerEngine = musicPlayerEngine;
	}

	public final void run() {
		if (this.musicPlayerEngine.listener != null)
			this.musicPlayerEngine.listener.onTrackPause();
	}
}
