/*
 * Runnable that advances the control bar's player to the next track; ControlClickListener starts
 * it on its own thread.
 */
package com.dj.module;

final class NextTrackTask implements Runnable {

	final PlayerControlBar outer;

	NextTrackTask(PlayerControlBar bar) {
		super();
		outer = bar;
	}

	@Override
	public final void run() {
		outer.player.next();
	}
}
