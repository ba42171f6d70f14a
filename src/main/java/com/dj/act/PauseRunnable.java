/*
 * Stops the shared player only if it is playing, so running this while paused or stopped changes
 * nothing.
 */
package com.dj.act;

import com.dj.act.app.MusicApplication;
import com.music.player.PlayerControl;

final class PauseRunnable implements Runnable {
	final MainActivity activity;
	
	PauseRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		PlayerControl playerManager = MusicApplication.getInstance().getPlayerManager();
    	if(playerManager.isPlaying()) {
    		playerManager.stop();
    	}
	}
}
