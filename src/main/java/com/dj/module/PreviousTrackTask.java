/*
 * Runnable that moves the control bar's player to the previous track; ControlClickListener starts
 * it on a new thread.
 */
package com.dj.module;

final class PreviousTrackTask implements Runnable {

	final PlayerControlBar outer;

	PreviousTrackTask(PlayerControlBar bar) {
		super();
		outer = bar;
	}

	@Override
	public final void run() {
		outer.player.previous();
	}
}
