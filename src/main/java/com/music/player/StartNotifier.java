/*
 * Runnable that fires onTrackStart on the engine's listener; the boolean the listener returns is
 * discarded here.
 */
package com.music.player;

/** Start任务 */
final class StartNotifier implements Runnable {
	/** 外部类引用 */
	final MusicPlayerEngine engine;

	/**
	 * StartNotifier Construct
	 * 
	 * @param engine
	 */
	StartNotifier(final MusicPlayerEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.listener.onTrackStart();
	}
}
