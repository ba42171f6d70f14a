/*
 * Runnable that reports the end of a track to the engine's listener, which must be non-null when
 * it runs.
 */
package com.music.player;

/** End任务 */
final class EndNotifier implements Runnable {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * EndNotifier Construct
	 * 
	 * @param engine
	 */
	EndNotifier(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.listener.onTrackEnd();
	}
}
