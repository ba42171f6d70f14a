/*
 * Runnable that reports a stop to the engine's listener, with the playlist entry attached to the
 * engine's current media player.
 */
package com.music.player;

/** Stop任务 */
final class StopNotifier implements Runnable {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * StopNotifier Construct
	 * 
	 * @param engine
	 */
	StopNotifier(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.listener.onTrackStop(engine.mediaPlayer.item);
	}
}
