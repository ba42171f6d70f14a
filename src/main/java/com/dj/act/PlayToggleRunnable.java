/*
 * Toggles the shared player from the application instance: it pauses when the player is playing
 * and calls play otherwise.
 */
package com.dj.act;

import com.dj.act.app.MusicApplication;
import com.music.player.PlayerControl;

final class PlayToggleRunnable implements Runnable {
	final MainActivity activity;
	
	PlayToggleRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		PlayerControl playerManager = MusicApplication.getInstance().getPlayerManager();
		if(playerManager.isPlaying()) {
			playerManager.pause();
		} else {
			playerManager.play();
		}
	}
}
